/*
 * Holds a baby's nickname, sex and birthday, all as strings exactly as sent.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Gson bean of the parent-center API; field names are the JSON keys. */
public class BabyInfoBean {
    private String nickname;
    private String sex;
    private String birthday;
    public String getNickname() { return nickname; }
    public String getSex() { return sex; }
    public String getBirthday() { return birthday; }
}
