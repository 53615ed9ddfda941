/*
 * Token response: status plus data.token; getData() is null when the data object is absent, so
 * guard before reading the token.
 */
package com.jalnoren.bean;

/** 令牌接口的应答：data.token */
public class TokenBean {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
