/*
 * Read-only holder of four ad lists. There are no setters or constructor, so the lists are filled
 * only by reflective deserialization and are null when their key is absent.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * 广告位JSON文件：推广广告、通用自家广告、分龄自家广告、独立开屏广告
 */
public class ADJsonBean {
    private List<ADDetailBean> ad, common, specage, inde;

    public List<ADDetailBean> getAd() { return ad; }
    public List<ADDetailBean> getCommon() { return common; }
    public List<ADDetailBean> getSpecage() { return specage; }
    public List<ADDetailBean> getInde() { return inde; }
}
