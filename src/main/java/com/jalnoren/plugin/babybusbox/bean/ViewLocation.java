/*
 * Default layout numbers for the box page, held as public mutable fields that a page can read or
 * adjust.
 */
package com.jalnoren.plugin.babybusbox.bean;

/**
 * 盒子页面的布局尺寸（设计稿单位，页面再乘以2）
 */
public class ViewLocation {
    /**
     * The float values are in design units. With the page doubling them, LyShowBgWidth 400 becomes
     * 800.
     */
    public float LyShowBgWidth = 400, LyShowBgLeft = 0, SvWidth = 400, SvLeft = 0;
    public float LyTitleWidth = 380, LyTitleHeight = 30, LyTitleLeft = 10, LyTitleTop = 5, LyBottomTitleTop = 10;
    public float IvTitleWidth = 26, TvTitleSize = 28, TvTitleLeft = 8;
    public float IvQiQiWidth = 90, IvQiQiHeight = 110, IvQiQiRight = 10, IvQiQiLeft = 20, IvQiQiBottom = 0;
    public float IvBackBtnSize = 40;
    public float IvNetBgWidth = 160, IvNetBgHeight = 36, IvNetBgTop = 10, IvNetBgRight = 10;
    public float IvNetStateWidth = 30, IvNetStateHeight = 30;
    public float RvContentWidth = 380, RvContentLeft = 10, RvEnjoyTop = 40;
    public float RvContentTopWith1Data = 40, RvContentTopWith2Data = 10;
    public float IvIconSize = 70, IvIconLeft = 10, IvIconBottom = 12, IvIconEnjoyBottom = 12;
    /**
     * These two are counts rather than sizes, which is why they are int while the others are
     * float.
     */
    public int OneLineNum = 4;
    public int DefaultSize = 8;
}
