/*
 * Ad plugin whose public methods take and return boxed types, which suits callers that invoke them
 * by name through reflection, as AppAdManager does for startUp and getADOpenStatus. onCreate loads
 * recommendations, and startUp starts loading every ad once a token exists. The remaining methods
 * delegate to the controller AdManager, the banner AdManager in pluginbridge or the analytics
 * class, or read App and PayBridge state.
 */
package com.jalnoren.plugin.babybusad;

import android.text.TextUtils;

import com.jalnoren.ad.RecommendAdManager;
import com.jalnoren.ad.TokenManager;
import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.plugin.babybusad.controller.AdManager;
import com.jalnoren.plugin.webview.WebActivity;
import com.jalnoren.pluginbridge.PayBridge;
import com.jalnoren.util.AppLog;

/**
 * 插件：自家推广广告系统，方法经反射由桥接类与引擎调用
 */
public class PluginJalnorenAd extends BasePlugin {

    /** SD卡上的公共目录：广告位JSON、推广广告、自家广告 */
    public static final String JSON_FOLDER_PUB = "/v4bbzmt/";
    public static final String AD_FOLDER_PUB = "/v4bbgg/";
    /**
     * Same value as JSON_FOLDER_PUB, so self ads and slot JSON share one folder.
     */
    public static final String SELFAD_FOLDER_PUB = "/v4bbzmt/";

    /**
     * Never reset, so loadAllAds runs at most once per plugin instance.
     */
    private boolean started;

    @Override
    public void onCreate() {
        RecommendAdManager.getInstance().load();
    }

    public void startUp() {
        // Both token handshakes start the ad system: the first that finds the ad server's token starts it, once.
        if (started || TextUtils.isEmpty(TokenManager.getInstance().getEncryptedToken())) {
            return;
        }
        // Set before loading, so a loadAllAds exception still counts as started and no retry
        // follows.
        started = true;
        try {
            AdManager.getInstance().loadAllAds();
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    public String getADData(Integer type) {
        return AdManager.getInstance().getSlistJson(type);
    }

    public Boolean hasAd(Integer type) {
        // Both null and an empty string count as no ad.
        return !TextUtils.isEmpty(getADData(type));
    }

    public void requestADByType(Integer type) {
        AdManager.getInstance().loadAdType(type);
    }

    public void playADSystem(Integer type) {
        AdManager.getInstance().reportPlayState(type);
    }

    public void addAdWebView(Integer type) {
        // Reports play state exactly as playADSystem does; no view is added here.
        AdManager.getInstance().reportPlayState(type);
    }

    /** 关闭当前的广告网页 */
    public void removeWebView() {
        // instanceof is false for null, so nothing happens without a current activity, and only a
        // WebActivity on top is closed.
        if (App.get().currentActivity instanceof WebActivity) {
            App.get().currentActivity.finish();
        }
    }

    public void addAdVideoView() {
        AdManager.getInstance().playVideo();
    }

    public void adStatic(String adId, Integer type) {
        // The type becomes text through concatenation, so a null type is sent as "null".
        UmengAnalytics.getInstance().sendLeveledEvent("ad_static", "" + type, adId);
    }

    public void adStatic4Shutdown(String adId, Long clickTime, Integer type) {
        // The ad id and click time are joined with a bar: id 42 clicked at 1500 gives "42|1500".
        UmengAnalytics.getInstance().sendLeveledEvent("ad_static_shutdown", "" + type, adId + "|" + clickTime);
    }

    public void addAd(Integer group, Integer gravity) {
        // group is ignored; only gravity is passed on.
        addBannerAd(gravity);
    }

    public void removeAd() {
        removeBannerAd();
    }

    public void addBannerAd(Integer gravity) {
        // Fully qualified because this package's controller class has the same simple name.
        com.jalnoren.pluginbridge.AdManager.addAd(gravity);
    }

    public void removeBannerAd() {
        com.jalnoren.pluginbridge.AdManager.removeAd();
    }

    /** 1 打开，0 关闭（Const.AD_OPEN_STATUS / AD_CLOSE_STATUS） */
    public Integer getADOpenStatus() {
        // 0 when App has ads disabled or PayBridge reports paid, otherwise 1; adsDisabled false
        // and not paid gives 1.
        return App.get().adsDisabled || PayBridge.isPaid() ? 0 : 1;
    }

    public void writeShowTime(String key, String count) {
        AdManager.getInstance().recordShowTime(key, count);
    }

    public String getShowTime(String key) {
        return AdManager.getInstance().readShowTime(key);
    }

    public Boolean showRedHint() {
        return AdManager.getInstance().isRewardUpdated();
    }

    public void updateWelfareTime() {
        AdManager.getInstance().saveRewardUpdateTime();
    }

    public void showDefaultShutDown() {
        AdManager.getInstance().showDefaultAd();
    }

    public void addComShowTime(String id, Integer action) {
        AdManager.getInstance().addCommonShowTime(id, action);
    }

    public void removeComShowTime(String id, Integer action) {
        AdManager.getInstance().removeCommonShowTime(id, action);
    }

    public String getComShowTime(String id, Integer action) {
        return AdManager.getInstance().getCommonShowCount(id, action);
    }
}
