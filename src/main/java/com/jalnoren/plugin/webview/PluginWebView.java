/*
 * Gives the engine entry points that open pages in WebActivity, send the user to a store through
 * MarketLauncher, or download and check APKs through the SuperDownloader singleton. Every page
 * variant ends in WebActivity.open.
 */
package com.jalnoren.plugin.webview;

import android.text.TextUtils;

import com.jalnoren.download.SuperDownloader;
import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.util.MarketLauncher;

/**
 * 网页插件：网页、应用市场、直接下载
 */
public class PluginWebView extends BasePlugin {

    public void openWeb(String url, String title, Integer type) {
        WebActivity.open(url);
    }

    /**
     * With no url the app named by appKey is shown in the channel's store.
     */
    public void openLink(String url, String appKey, String name, String recommendType, Integer openType) {
        if (TextUtils.isEmpty(url)) {
            MarketLauncher.openMarketByChannel(appKey);
        } else {
            WebActivity.open(url);
        }
    }

    public void openPageLink(String url, Boolean isChasSDK) {
        WebActivity.open(url);
    }

    public void openWebNavigator(String url, Integer type) {
        WebActivity.open(url);
    }

    public void openLocalLink(String url, Boolean isChasSDK) {
        // The url is read as a path inside the app's assets, so help/index.html opens the bundled
        // file, and WebActivity skips its network check for it.
        WebActivity.open(WebActivity.ASSET_URL + url);
    }

    public void openAdWebView(String url, String title, String channel) {
        WebActivity.open(url);
    }

    public void openOtherMarket(String packageName) {
        MarketLauncher.openMarketByChannel(packageName);
    }

    public void giveMePraise(String appid) {
        MarketLauncher.openMarketByChannel(appid);
    }

    public void downloadDirect(String url, String apkName, String subjectType, String recommendType) {
        SuperDownloader.getInstance().startDownload(url, apkName, subjectType, recommendType);
    }

    public Boolean existsApk(String apkName) {
        // Looks up by apkName, the same name given to downloadDirect.
        return SuperDownloader.getInstance().isDownloaded(apkName);
    }
}
