/*
 * Holds the logged-in user as read from the API: profile, token, key, update time and baby list.
 */
package com.jalnoren.plugin.parentcenter.bean;

import java.util.ArrayList;
import java.util.List;

/** Gson bean of the parent-center API; field names are the JSON keys. */
public class UserInfoBean {
    private String phone;
    private String nickname;
    private String headimgurl;
    /**
     * BabyInfoFragment sends this token as a request parameter.
     */
    private String token;
    /**
     * BabyInfoFragment passes this key to rsaEncryptParams to encrypt request parameters.
     */
    private String key;
    private long updatetime;
    /**
     * Starts empty, so a response without the key still gives a list and never null.
     */
    private List<BabyInfoBean> babylist = new ArrayList<>();
    public String getPhone() { return phone; }
    public String getNickname() { return nickname; }
    public String getHeadimgurl() { return headimgurl; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    /**
     * Has a setter but no getter.
     */
    public void setUpdatetime(long updatetime) { this.updatetime = updatetime; }
    public List<BabyInfoBean> getBabylist() { return babylist; }
}
