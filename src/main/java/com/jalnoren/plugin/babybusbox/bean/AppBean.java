/*
 * Pairs an app key with a time string. The time has a setter but no getter here, so this class
 * only writes it.
 */
package com.jalnoren.plugin.babybusbox.bean;

/**
 * 最近运行的应用
 */
public class AppBean {
    private String appKey;
    private String time;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
