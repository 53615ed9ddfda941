/*
 * Envelope for paged results: a success flag, the payload typed by T, and a total count.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Gson bean of the parent-center API; field names are the JSON keys. */
public class PostRespBean<T> {
    private boolean success;
    private T data;
    /**
     * 0 when the key is absent.
     */
    private int totalcount;
    public boolean isSuccess() { return success; }
    public T getData() { return data; }
    public int getTotalcount() { return totalcount; }
}
