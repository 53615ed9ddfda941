/*
 * Loads interstitial ads through the shared AdDataLoader, using the "infix/" folder and keeping
 * only the common and special-age self-ad lists. Selection and data handling go through the base
 * class's self-ad-only paths. A present file has its image path set up, and a missing one is
 * downloaded. A successful download saves the update time and then dispatches the current ad.
 */
package com.jalnoren.plugin.babybusad.ad.loader;

import com.jalnoren.download.DownloadInfo;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AppLog;

/**
 * 插屏广告 .
 */
public class InterstitialAd extends AdDataLoader {

    public InterstitialAd() {
        logTag = "插屏";
        moduleName = "infix/";
        // Both fields are set before configure, so they already hold their values when it runs.
        configure(3);
    }

    @Override
    protected void onJsonParsed(ADJsonBean dateBean) {
        publicSelfAds = dateBean.getCommon();
        returnSelfAds = dateBean.getSpecage();
    }

    @Override
    protected void onSelectionReady() {
        processSelfAdsOnly();
    }

    @Override
    protected void onAdDataReady(ADDateBean adData) {
        applySelfOnlyData(adData);
    }

    @Override
    protected void onAdReady(ADDetailBean adDetail) {
        AppLog.errorTagged(logTag, "文件存在 = " + adDetail.getRelativePath());
        AppLog.errorTagged(logTag, "文件存在 = " + adDetail.getAppKey());
        prepareImage(adDetail);
    }

    @Override
    protected void onAdDownload(ADDetailBean adDetail) {
        AppLog.errorTagged(logTag, "文件不存在");
        downloadImage(adDetail, null, new DownloadCallback() {
            // Nothing is reported when the download starts, unlike ExitAd, which sends a start
            // event here.
            @Override
            public void onStart(ADDetailBean adDetail) {

            }

            @Override
            public void onSuccess(ADDetailBean bean, DownloadInfo downloadInfo) {
                AppLog.errorTagged(logTag, "图片下载完成");
                // The update time is saved before dispatchCurrent, so the dispatch happens after
                // the time has been recorded.
                saveUpdateTime(bean);
                dispatchCurrent();
            }

            @Override
            public void onFailure(ADDetailBean bean, DownloadInfo downloadInfo) {
                // A failure is only logged. No dispatch follows, so the ad is not handed on.
                AppLog.errorTagged(logTag, "图片下载失败");
            }
        });
    }
}
