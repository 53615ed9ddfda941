/*
 * Wraps the built-in question bank as a list of questions.
 */
package com.jalnoren.plugin.verify.bean;

import java.util.List;

/**
 * 内置题库
 */
public class QuestionList {
    private List<QuestionBean> qbank;

    public List<QuestionBean> getQbank() {
        return qbank;
    }
}
