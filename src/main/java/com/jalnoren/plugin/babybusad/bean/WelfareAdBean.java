/*
 * Welfare response holder: a status plus a nested data object whose list carries the WelfareBean
 * entries.
 */
package com.jalnoren.plugin.babybusad.bean;

import com.jalnoren.bean.WelfareBean;

import java.util.List;

/**
 * 福利接口返回
 */
public class WelfareAdBean {
    private String status;
    private DataBean data;

    public String getStatus() { return status; }
    public DataBean getData() { return data; }

    /**
     * Mirrors the reply's nesting of data, then list. Either level can be null.
     */
    public static class DataBean {
        private List<WelfareBean> list;

        public List<WelfareBean> getList() { return list; }
    }
}
