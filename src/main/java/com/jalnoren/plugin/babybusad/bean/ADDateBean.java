/*
 * Two lists of ADDetailBean, ad and selfad, stored and returned by reference without copying;
 * either stays null until set.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * 筛选后的广告：推广广告与自家广告
 */
public class ADDateBean {
    private List<ADDetailBean> ad, selfad;

    public List<ADDetailBean> getAd() { return ad; }
    public void setAd(List<ADDetailBean> ad) { this.ad = ad; }
    public List<ADDetailBean> getSelfad() { return selfad; }
    public void setSelfad(List<ADDetailBean> selfad) { this.selfad = selfad; }
}
