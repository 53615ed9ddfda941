/*
 * Loads exit-screen ads through the shared AdDataLoader, using the "shutdown/" folder and keeping
 * only the common and special-age self-ad lists from the parsed JSON. When an ad's file is
 * present, its image path is set up. Otherwise the image is downloaded, with one report when the
 * download starts and another after it succeeds. A failed download is only logged.
 */
package com.jalnoren.plugin.babybusad.ad.loader;

import com.jalnoren.download.DownloadInfo;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AppLog;

/**
 * 退屏广告 .
 */
public class ExitAd extends AdDataLoader {


    public ExitAd() {
        logTag = "退屏";
        moduleName = "shutdown/";
        // logTag and moduleName are assigned first, so both already hold their values when
        // configure runs.
        configure(2);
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
            @Override
            public void onStart(ADDetailBean adDetail) {
                addSplashAd(adDetail);
            }

            @Override
            public void onSuccess(ADDetailBean bean, DownloadInfo downloadInfo) {
                AppLog.errorTagged(logTag, "图片下载完成 ＝ " + bean.getId());
                // On success the update time is saved before dispatchCurrent runs. The success
                // report through isRegionMatch is sent last, after the dispatch.
                saveUpdateTime(bean);
                dispatchCurrent();
                isRegionMatch(bean);
            }

            @Override
            public void onFailure(ADDetailBean bean, DownloadInfo downloadInfo) {
                AppLog.errorTagged(logTag, "图片下载失败");
            }
        });
    }

    /**
     * 开始下载时上报
     *
     * @param adDetail 当前广告
     */
    final void addSplashAd(ADDetailBean adDetail) {
        // Sends a report under a fixed event key for the ad whose download just started. It is
        // called only from the download's onStart.
        reportShow("82e62458abc545419d02c0af81770de5", adDetail);
    }

    /**
     * 成功时回调
     *
     * @param adDetail 当前广告
     */
    final void isRegionMatch(ADDetailBean adDetail) {
        // Uses a different fixed key from addSplashAd, so download start and download success are
        // counted apart.
        reportShow("2a702fa94ac54b44894167896c8dc867", adDetail);
    }
}
