/*
 * Read-only push entry filled from JSON.
 */
package com.jalnoren.plugin.notification.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 一条推送：标题、简介、链接、类型和推荐的应用
 */
public class NotifyInfo {
    private String title;
    private String intro;
    private String link;
    /**
     * SerializedName maps the keys download_type, app_key and app_name onto these fields. Renaming
     * the Java fields is safe, but changing the annotation values breaks parsing.
     */
    @SerializedName("download_type")
    private String type;
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("app_name")
    private String appName;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }
}
