/*
 * Pairs two lists of DefaultDataBean; there are no setters, so either list stays null until filled
 * from outside.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 本地推荐配置：欢迎页与退出页
 */
public class DefaultSelfAdBean {
    private List<DefaultDataBean> welcomeRe, shutDown;

    public List<DefaultDataBean> getWelcomeRe() { return welcomeRe; }
    public List<DefaultDataBean> getShutDown() { return shutDown; }
}
