/*
 * Plain holder of a question's image name and its right-answer image names, with getters named
 * after the fields.
 */
package com.jalnoren.plugin.verify.bean;

/**
 * 题目：qName 为问题图片名，rImage 为正确答案图片名（逗号分隔）
 */
public class QuestionBean {
    private String qName;
    private String rImage;

    public String getqName() {
        return qName;
    }

    public void setqName(String qName) {
        this.qName = qName;
    }

    public String getrImage() {
        return rImage;
    }

    public void setrImage(String rImage) {
        this.rImage = rImage;
    }
}
