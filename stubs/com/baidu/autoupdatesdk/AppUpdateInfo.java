/* Stand-in for Baidu's auto-update SDK: one offered update. */
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private final String appUrl;
    private final int versionCode;

    public AppUpdateInfo(String appUrl, int versionCode) {
        this.appUrl = appUrl;
        this.versionCode = versionCode;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
