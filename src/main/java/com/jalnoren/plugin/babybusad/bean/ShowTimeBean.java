/*
 * One ad id with its show count, both kept as strings. Any arithmetic on the count needs parsing
 * first.
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * 某个广告的展示次数
 */
public class ShowTimeBean {
    private String id, time;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
