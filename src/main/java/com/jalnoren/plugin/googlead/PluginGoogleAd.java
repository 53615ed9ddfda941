/*
 * Thin plugin that forwards startup and readiness queries to the GoogleAdManager singleton.
 */
package com.jalnoren.plugin.googlead;

import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.managers.GoogleAdManager;

/**
 * 海外广告插件：AdStarter 启动，PluginJalnorenAdBridge 在谷歌广告开启时向它取广告数据
 */
public class PluginGoogleAd extends BasePlugin {

    public void startUp() {
        GoogleAdManager.get().startUp();
    }

    /** Google ads have no slot list: the answer is whether the native video ad can be shown. */
    public String getADData(Integer key) {
        // The key is ignored. The engine receives the text true or false.
        return String.valueOf(GoogleAdManager.get().adIsReady());
    }

}
