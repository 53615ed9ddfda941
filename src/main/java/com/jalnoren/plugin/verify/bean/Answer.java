/*
 * Holds one answer choice whose correctness is fixed at construction, with an image index or path
 * filled in afterwards; index stays 0 and path null until set.
 */
package com.jalnoren.plugin.verify.bean;

/**
 * 一个答案：内置题库用图片索引，广告题库用图片路径
 */
public class Answer {
    private final boolean right;
    private int index;
    private String path;

    public Answer(boolean right) {
        this.right = right;
    }

    public boolean isRight() {
        return right;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
