/*
 * Holds rest settings as read from the API: use length, day time, night time, night state and an
 * update time.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Gson bean of the parent-center API; field names are the JSON keys. */
public class RestBean {
    private String use_length;
    private String day_time;
    private String night_time;
    private String night_state;
    /**
     * 0 when absent; the other fields are strings, null when absent.
     */
    private long update_time;
    public String getUse_length() { return use_length; }
    public String getDay_time() { return day_time; }
    public String getNight_time() { return night_time; }
    public String getNight_state() { return night_state; }
    public long getUpdate_time() { return update_time; }
}
