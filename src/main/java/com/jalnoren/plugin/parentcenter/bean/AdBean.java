/*
 * Describes one ad entry read from the API, with its image, link, title, video details, placement,
 * active time range and image size. All fields are read-only and are filled only by JSON.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Gson bean of the parent-center API; field names are the JSON keys. */
public class AdBean {
    private String ad_id;
    private String type;
    private String ad_type;
    private String img;
    private String url;
    private String title;
    private String video_time;
    private String video_type;
    private String position;
    /**
     * Both times are 0 when the response leaves them out.
     */
    private long begin_date;
    private long end_date;
    /**
     * Image width and height are floats and default to 0 when absent, so code that computes a
     * ratio from them must handle 0.
     */
    private float img_width;
    private float img_height;
    public String getAd_id() { return ad_id; }
    public String getType() { return type; }
    public String getAd_type() { return ad_type; }
    public String getImg() { return img; }
    public String getUrl() { return url; }
    public String getTitle() { return title; }
    public String getVideo_time() { return video_time; }
    public String getVideo_type() { return video_type; }
    public String getPosition() { return position; }
    public long getBegin_date() { return begin_date; }
    public long getEnd_date() { return end_date; }
    public float getImg_width() { return img_width; }
    public float getImg_height() { return img_height; }
}
