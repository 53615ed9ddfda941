/*
 * getUrl joins a path onto the base URL by plain concatenation, so a path must not start with "/";
 * otherwise the result gets a double slash.
 */
package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.app.App;

/** Address of the parent-center server, from the manifest meta-data parentcenter_url (ends in "/"). */
public class ServerConfig {

    public static String getBaseUrl() {
        return App.get().metaData.getString("parentcenter_url");
    }

    public static String getUrl(String path) {
        return getBaseUrl() + path;
    }
}
