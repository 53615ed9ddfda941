/*
 * Holds one activity or ad entry as read from the API: texts, links, video details, the avatar
 * URLs of its users and a begin and end time. Most fields come only from the JSON, and a few have
 * setters so code can change or fill them locally.
 */
package com.jalnoren.plugin.parentcenter.bean;

import java.util.ArrayList;
import java.util.List;

/** Gson bean of the parent-center API; field names are the JSON keys. */
public class ActivityBoonBean {
    private String id;
    private String type;
    private String ad_type;
    private String title;
    private String title_show;
    /**
     * Read and user counts arrive as strings, so their text is kept exactly as the server sent it.
     */
    private String readcount;
    private String user_count;
    private String img;
    private String url;
    private String postid;
    private String video_time;
    private String video_type;
    /**
     * Starts as an empty list, so a response without this key still gives an empty list and never
     * null.
     */
    private List<String> user_headimgurl = new ArrayList<>();
    /**
     * Primitive, so it is 0 when the key is absent, and the same holds for the two date fields
     * below.
     */
    private int playtype;
    private long begin_date;
    private long end_date;
    /**
     * Getters give back null for any string key missing from the response.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getAd_type() { return ad_type; }
    public void setAd_type(String ad_type) { this.ad_type = ad_type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    /**
     * title_show, readcount, user_count and postid have no setters and change only through JSON.
     */
    public String getTitle_show() { return title_show; }
    public String getReadcount() { return readcount; }
    public String getUser_count() { return user_count; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPostid() { return postid; }
    public String getVideo_time() { return video_time; }
    public void setVideo_time(String video_time) { this.video_time = video_time; }
    public String getVideo_type() { return video_type; }
    public void setVideo_type(String video_type) { this.video_type = video_type; }
    public List<String> getUser_headimgurl() { return user_headimgurl; }
    public int getPlaytype() { return playtype; }
    public void setPlaytype(int playtype) { this.playtype = playtype; }
    public long getBegin_date() { return begin_date; }
    public void setBegin_date(long begin_date) { this.begin_date = begin_date; }
    public long getEnd_date() { return end_date; }
    public void setEnd_date(long end_date) { this.end_date = end_date; }
}
