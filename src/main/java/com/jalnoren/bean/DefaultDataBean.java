/*
 * Data holder for one recommendation entry; only image can be set from code, and the other three
 * fields have getters only.
 */
package com.jalnoren.bean;

/**
 * 本地推荐应用（assets res/android_zh.json）
 */
public class DefaultDataBean {
    private String image, openUrl, appKey, appName;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getOpenUrl() { return openUrl; }
    public String getAppKey() { return appKey; }
    public String getAppName() { return appName; }
}
