/*
 * Describes one downloaded but not yet installed APK by app key, modification time and icon and
 * APK paths; the two paths can only be set, not read, from this class.
 */
package com.jalnoren.bean;

/**
 * 本地已下载未安装的apk信息
 */
public class LocalApkBean {
    private String appKey;
    /**
     * Stays 0 when never set.
     */
    private long lastModified;
    private String iconPath;
    private String localApkPath;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setLocalApkPath(String localApkPath) {
        this.localApkPath = localApkPath;
    }
}
