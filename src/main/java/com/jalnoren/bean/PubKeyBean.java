/*
 * Handshake response: status plus a nested data object holding the server public key string;
 * getData() is null when the data object is absent, so check it before calling getPubkey().
 */
package com.jalnoren.bean;

/** 握手接口的应答：data.pubkey为服务端公钥 */
public class PubKeyBean {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pubkey;

        public String getPubkey() {
            return pubkey;
        }
    }
}
