/*
 * Holds an ad type that can only be set and a last-update string that can only be read.
 */
package com.jalnoren.bean;

/**
 * 福利活动
 */
public class WelfareBean {
    private String adType, lastupdate;

    public void setAdType(String adType) { this.adType = adType; }
    public String getLastupdate() { return lastupdate; }
}
