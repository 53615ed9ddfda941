/*
 * Read-only holder of one set of app IDs and secrets for sharing and ad platforms, used as an
 * element of RequestKeyBean's data list. No field has a setter, so each value is null unless
 * something writes the fields directly.
 */
package com.jalnoren.bean;

/** 分享和广告平台的KEY */
public class KeyInfoBean {
    private String wxAppId;
    private String wxAppSecret;
    private String sinaAppId;
    private String sinaAppSecret;
    private String baiduAppId;
    private String baiduAdAppId;

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    public String getSinaAppId() {
        return sinaAppId;
    }

    public String getSinaAppSecret() {
        return sinaAppSecret;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getBaiduAdAppId() {
        return baiduAdAppId;
    }
}
