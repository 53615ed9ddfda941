/*
 * Icon-library reply: a status and a list of DataBean. Each DataBean pairs a list of IconBean with
 * one logozip string.
 */
package com.jalnoren.plugin.babybusbox.bean;

import java.util.List;

/**
 * 图标库接口返回
 */
public class IconLibBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One data entry: the per-app icon list with a single logozip string beside it.
     */
    public static class DataBean {
        private List<IconBean> iconBeen;
        private String logozip;

        public List<IconBean> getIconBeen() {
            return iconBeen;
        }

        public String getLogozip() {
            return logozip;
        }
    }
}
