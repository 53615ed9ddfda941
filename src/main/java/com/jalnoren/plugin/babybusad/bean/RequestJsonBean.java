/*
 * Holds the response status and its list of JsonInfoBean packages. Both are read-only and null
 * when missing.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * 推广接口的解密结果
 */
public class RequestJsonBean {
    private String status;
    private List<JsonInfoBean> data;

    public String getStatus() { return status; }
    public List<JsonInfoBean> getData() { return data; }
}
