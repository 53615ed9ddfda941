/*
 * Counts exposures and clicks for one ad id.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Gson bean of the parent-center API; field names are the JSON keys. */
public class AdCount {
    /**
     * Set only by the constructor, and no getter exposes it.
     */
    private String ad_id;
    /**
     * Both counters start at 0 and change only through their setters.
     */
    private int ad_exposure;
    private int ad_click;

    public AdCount(String adId) { this.ad_id = adId; }

    public int getAd_exposure() { return ad_exposure; }
    public void setAd_exposure(int ad_exposure) { this.ad_exposure = ad_exposure; }
    public int getAd_click() { return ad_click; }
    public void setAd_click(int ad_click) { this.ad_click = ad_click; }
}
