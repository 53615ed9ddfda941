/*
 * Immutable pair of an app key and the time it was updated. Equality covers both fields.
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * 黑名单中的应用
 */
public class BlackAppBean {
    private String appKey, updateTime;

    public BlackAppBean(String appKey, String updateTime) {
        this.appKey = appKey;
        this.updateTime = updateTime;
    }

    public String getAppKey() { return appKey; }
    public String getUpdateTime() { return updateTime; }

    /**
     * Two entries are equal only when both the app key and the update time match, so one app
     * listed with two different times counts as two entries.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BlackAppBean && String.valueOf(appKey).equals(((BlackAppBean) o).appKey)
                && String.valueOf(updateTime).equals(((BlackAppBean) o).updateTime);
    }

    /**
     * Hashes only the key. Entries that are equal share a key, so this stays consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        return String.valueOf(appKey).hashCode();
    }
}
