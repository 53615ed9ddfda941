/*
 * Key response: a status plus the KeyInfoBean list, returned as stored and null when absent.
 */
package com.jalnoren.bean;

import java.util.List;

/** 分享KEY接口的应答 */
public class RequestKeyBean {
    private String status;
    private List<KeyInfoBean> data;

    public String getStatus() {
        return status;
    }

    public List<KeyInfoBean> getData() {
        return data;
    }
}
