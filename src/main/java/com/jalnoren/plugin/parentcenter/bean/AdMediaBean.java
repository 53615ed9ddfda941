/*
 * Describes one ad media or app item from the API: image, type, age, key, update time, link, app
 * name and size, and how it opens. All values are read-only and come from JSON.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Gson bean of the parent-center API; field names are the JSON keys. */
public class AdMediaBean {
    private String appImagePath;
    private String mediatype;
    private String adID;
    private String mediaage;
    private String appKey;
    private String updateTime;
    private String appLink;
    private String appName;
    private String appSize;
    /**
     * Boxed Integer, so a missing key gives null rather than 0.
     */
    private Integer openType;
    public String getAppImagePath() { return appImagePath; }
    public String getMediatype() { return mediatype; }
    public String getAdID() { return adID; }
    public String getMediaage() { return mediaage; }
    public String getAppKey() { return appKey; }
    public String getUpdateTime() { return updateTime; }
    public String getAppLink() { return appLink; }
    public String getAppName() { return appName; }
    public String getAppSize() { return appSize; }
    public Integer getOpenType() { return openType; }
}
