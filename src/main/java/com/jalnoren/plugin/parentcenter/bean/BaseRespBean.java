/*
 * Generic response envelope: a success flag, an info message, and a payload typed by T.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Gson bean of the parent-center API; field names are the JSON keys. */
public class BaseRespBean<T> {
    private boolean success;
    private String info;
    /**
     * Null when the response has no data key, so callers check it alongside isSuccess.
     */
    private T data;
    /**
     * 0 when absent.
     */
    private long always_time;
    public boolean isSuccess() { return success; }
    public String getInfo() { return info; }
    public T getData() { return data; }
    public long getAlways_time() { return always_time; }
}
