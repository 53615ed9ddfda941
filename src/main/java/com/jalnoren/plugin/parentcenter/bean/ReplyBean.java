/*
 * Holds one reply to a post: author, avatar, baby info, floor number, creation time, an optional
 * image, the reply it quotes, and its thumb-up state. Only the thumb-up fields have setters, so
 * that PostInfoFragment can update a reply in place after a successful thumb-up.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Gson bean of the parent-center API; field names are the JSON keys. */
public class ReplyBean {
    private String id;
    private String headimgurl;
    private String content;
    private String uname;
    private String babyinfo;
    private String floorno;
    private String create_at;
    private String img;
    /**
     * Primitive int, so it is 0 when the reply quotes nothing and the key is absent.
     */
    private int ref_reply_id;
    private String ref_reply_content;
    private String ref_reply_floorno;
    private String ref_reply_uname;
    /**
     * A string flag. PostInfoFragment treats "1" as already thumbed up and any other value,
     * including null, as not.
     */
    private String is_thumpup;
    /**
     * A count held as text. PostInfoFragment parses it, uses 0 when it is not numeric, and writes
     * back the count plus one.
     */
    private String thumpupcount;
    public String getId() { return id; }
    public String getHeadimgurl() { return headimgurl; }
    public String getContent() { return content; }
    public String getUname() { return uname; }
    public String getBabyinfo() { return babyinfo; }
    public String getFloorno() { return floorno; }
    public String getCreate_at() { return create_at; }
    public String getImg() { return img; }
    public int getRef_reply_id() { return ref_reply_id; }
    public String getRef_reply_content() { return ref_reply_content; }
    public String getRef_reply_floorno() { return ref_reply_floorno; }
    public String getRef_reply_uname() { return ref_reply_uname; }
    public String getIs_thumpup() { return is_thumpup; }
    public void setIs_thumpup(String is_thumpup) { this.is_thumpup = is_thumpup; }
    public String getThumpupcount() { return thumpupcount; }
    public void setThumpupcount(String thumpupcount) { this.thumpupcount = thumpupcount; }
}
