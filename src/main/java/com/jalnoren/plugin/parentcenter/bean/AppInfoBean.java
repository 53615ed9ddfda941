/*
 * Holds a server address and logo string from the API.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Gson bean of the parent-center API; field names are the JSON keys. */
public class AppInfoBean {
    private String server;
    private String logo;
    public String getServer() { return server; }
    public String getLogo() { return logo; }
}
