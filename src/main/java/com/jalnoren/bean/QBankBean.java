/*
 * Read-only: the getters keep the lowercase q after get, and the answer strings come back unsplit.
 */
package com.jalnoren.bean;

/**
 * 解锁广告题库中的一题：题目图片、正确与错误答案图片（逗号分隔）
 */
public class QBankBean {
    private String qNameImage, qRImage, qWImage;

    public String getqNameImage() { return qNameImage; }
    public String getqRImage() { return qRImage; }
    public String getqWImage() { return qWImage; }
}
