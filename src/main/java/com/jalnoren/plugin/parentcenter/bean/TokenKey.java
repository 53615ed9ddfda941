/*
 * Holds a token and a public key string as returned by the API.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** Gson bean of the parent-center API; field names are the JSON keys. */
public class TokenKey {
    private String preudo_token;
    private String pub_key;
    public String getPreudo_token() { return preudo_token; }
    public String getPub_key() { return pub_key; }
}
