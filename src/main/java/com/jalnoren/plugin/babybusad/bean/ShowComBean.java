/*
 * Groups per-ad show counts into three placement lists of ShowTimeBean. Unlike the ad beans it has
 * setters, so code can swap in an updated list for any placement.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * 开屏、退屏、左下角广告的展示次数
 */
public class ShowComBean {
    private List<ShowTimeBean> startup, shutdown, welcomere;

    public List<ShowTimeBean> getStartup() { return startup; }
    public void setStartup(List<ShowTimeBean> startup) { this.startup = startup; }
    public List<ShowTimeBean> getShutdown() { return shutdown; }
    public void setShutdown(List<ShowTimeBean> shutdown) { this.shutdown = shutdown; }
    public List<ShowTimeBean> getWelcomere() { return welcomere; }
    public void setWelcomere(List<ShowTimeBean> welcomere) { this.welcomere = welcomere; }
}
