/*
 * A status plus a list of NotifyInfo. Both are null when missing from the reply.
 */
package com.jalnoren.plugin.notification.bean;

import java.util.List;

/**
 * 欢迎推送接口返回
 */
public class NotifyBean {
    private String status;
    private List<NotifyInfo> data;

    public String getStatus() {
        return status;
    }

    public List<NotifyInfo> getData() {
        return data;
    }
}
