/*
 * Stand-in for the Umeng share SDK's platform enum (the SDK is served by no registry). Each
 * platform names the package of the app that receives its shares.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("com.sina.weibo"), QQ("com.tencent.mobileqq"), QZONE("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), FACEBOOK("com.facebook.katana");

    public final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }
}
