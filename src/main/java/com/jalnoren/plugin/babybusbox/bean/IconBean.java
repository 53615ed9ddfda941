/*
 * One icon entry from the icon-library reply: app key, update time and logo. All are read-only
 * strings.
 */
package com.jalnoren.plugin.babybusbox.bean;

/**
 * 图标库中一个应用的图标
 */
public class IconBean {
    private String appKey;
    private String updatetime;
    private String logo;

    public String getAppKey() {
        return appKey;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getLogo() {
        return logo;
    }
}
