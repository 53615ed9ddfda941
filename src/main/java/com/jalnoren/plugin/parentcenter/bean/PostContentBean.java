/*
 * Holds one post's id, title, content, image and link as read from the API.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Gson bean of the parent-center API; field names are the JSON keys. */
public class PostContentBean {
    private String id;
    private String title;
    /**
     * Raw content, which PostInfoFragment formats before showing it.
     */
    private String content;
    private String img;
    private String url;
    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getImg() { return img; }
    public String getUrl() { return url; }
}
