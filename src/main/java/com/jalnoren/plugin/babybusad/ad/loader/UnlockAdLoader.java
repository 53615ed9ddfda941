/*
 * Loads unlock ads by downloading each pending ad's qzip archive and unzipping it into a folder
 * under "unlock/". An ad whose local folder is already up to date is moved to the ready list
 * without a download. markShown walks adList one ad at a time and saves the ready list once adList
 * is empty. parseMatchingAd later reads that saved list and returns the first in-range, up-to-date
 * ad as LocalADBean JSON, with the unlock URL as its click URL.
 */
package com.jalnoren.plugin.babybusad.ad.loader;

import android.text.TextUtils;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Describe:解锁
 */
public class UnlockAdLoader extends AdDataLoader {

    public UnlockAdLoader() {
        logTag = "ad = 解锁";
        moduleName = "unlock/";
        super.configure(9);

    }

    // ───────── 模板方法钩子 ─────────

    @Override
    protected void onJsonParsed(ADJsonBean adNewBean) {
        pendingAds = filterByShowAndRegion(adNewBean.getAd());
    }

    @Override
    protected void onSelectionReady() {
        processAdOnly();
    }

    @Override
    protected void onAdDataReady(ADDateBean date) {
        applyAdsFirst(date);
    }

    @Override
    protected void onAdReady(ADDetailBean bean) {
        AppLog.errorTagged(logTag, "文件存在");
    }

    @Override
    protected void onAdDownload(ADDetailBean bean) {
        AppLog.errorTagged(logTag, bean.getId() + "文件不存在");
        // The start and success of the download are reported to the analytics service with the ad
        // id.
        downloadZip(bean, null, bean.getQzip(), new DownloadCallback() {
            @Override
            public void onStart(ADDetailBean bean) {
                UmengAnalytics.getInstance().sendEvent("5865125b5c6346cc9e16dbc39fd3746a", bean.getId());
            }

            @Override
            public void onSuccess(ADDetailBean bean, DownloadInfo info) {
                UmengAnalytics.getInstance().sendEvent("74b93e22813344719b7d5923dd67a8ef", bean.getId());
                unzipAd(info.filePath, bean, new AdCallback() {
                    @Override
                    public void onDone(ADDetailBean b) {
                        // The time is recorded only after unzipping, so the saved value comes from
                        // the unpacked folder; then the queue advances.
                        saveModifiedTime(b, b.getFolderPath());
                        markShown();
                    }
                });
            }

            @Override
            public void onFailure(ADDetailBean bean, DownloadInfo info) {
            }
        });
    }


    @Override
    public void setFileAndPath(String str) {
        // Example: str "/root/" and ident u7 give the relative path "/root/unlock/u7".
        String filePath = str + moduleName + currentAd.getIdent();
        currentAd.setRelativePath(filePath);
    }

    @Override
    public void saveUpdateTime(ADDetailBean b) {
        saveModifiedTime(b, b.getFolderPath());
    }


    @Override
    public boolean isAdReady(ADDetailBean adBean) {
        boolean result = isLocalUpToDate(adBean, adBean.getFolderPath());
        AppLog.errorTagged(logTag, "result = " + result);
        return result;
    }

    @Override
    public void markShown() {
        // Moves the current ad from the pending list to the ready list; the last one triggers
        // saveAdList, otherwise the next ad starts, so ads are handled strictly one after another.
        adReadyList.add(currentAd);
        adList.remove(currentAd);
        if (adList.size() == 0) {
            saveAdList();
        } else {
            showNextAd();
        }
    }

    @Override
    public String getAllAgeAds() {
        String backMsg = "";
        String data = SharedPrefs.getString(adListKey, "");
        if (!TextUtils.isEmpty(data)) {
            backMsg = parseMatchingAd(data);
        }

        return backMsg;
    }

    @Override
    public String parseMatchingAd(String data) {
        List<ADDetailBean> oneAgeList = new Gson().fromJson(data, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean adDetail : oneAgeList) {
            // Ads are checked in saved order and the first in-range ad with an up-to-date folder
            // wins; with none the result is "".
            if (!AdKeyUtil.isInTimeRange(adDetail.getStartTime(), adDetail.getEndTime())) {
                continue;
            }
            //最后返回的参数
            if (isAdReady(adDetail)) {
                LocalADBean localADBean = new LocalADBean();
                localADBean.setFolderPath(adDetail.getFolderPath());
                localADBean.setQbank(adDetail.getQbank());
                localADBean.setExposureUrl(adDetail.getExposureUrl());
                // The click field is filled from the unlock URL.
                localADBean.setClickUrl(adDetail.getUnlockUrl());
                localADBean.setVertiserId(adDetail.getVertiserId());
                localADBean.setAdId(adDetail.getId());
                return new Gson().toJson(localADBean);
            }
        }
        return "";
    }

}
