/*
 * Holds share text in one mutable field that is set in the constructor and can be read or replaced
 * later.
 */
package com.jalnoren.plugin.umengshare.model;

/**
 * @desc 封装分享内容
 */
public class ShareContent {
    protected String text;

    public ShareContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
