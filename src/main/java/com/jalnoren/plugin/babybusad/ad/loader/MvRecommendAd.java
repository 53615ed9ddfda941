/*
 * Handles the MV recommendation ad, which is always a single self ad: the first entry of the
 * common list. That ad is kept as a one-element ageAdsReady list. checkCachedFile then stores the
 * list as JSON under allAgeKey, or removes the entry when the list is empty. It runs both when the
 * image already exists and after a successful download. getAllAgeAds reads the stored JSON back
 * and returns a hand-built JSON object for the first ad whose file exists, or "" when none
 * qualifies.
 */
package com.jalnoren.plugin.babybusad.ad.loader;

import android.text.TextUtils;

import com.jalnoren.download.DownloadInfo;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AppLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * MV推荐广告 .
 */
public class MvRecommendAd extends AdDataLoader {

    public MvRecommendAd() {
        logTag = "mv推荐";
        moduleName = "mvre/";
        configure(13);
    }

    @Override
    protected void onSelectionReady() {
        processPublicList();
    }

    @Override
    protected void onJsonParsed(ADJsonBean dateBean) {
        // Only the common list is taken from the JSON. Special-age and other lists are not read
        // here.
        publicSelfAds = dateBean.getCommon();
    }

    @Override
    protected void onAdDataReady(ADDateBean adData) {
        prepareAd();
    }

    @Override
    protected void onAdReady(ADDetailBean adDetail) {
        AppLog.errorTagged(logTag, "文件存在 = " + adDetail.getRelativePath());
        AppLog.errorTagged(logTag, "文件存在 = " + adDetail.getAppKey());
        prepareImage(adDetail);
        // checkCachedFile also runs after a successful download, so the stored list is refreshed
        // whether the file was already present or had to be fetched.
        checkCachedFile();
    }

    @Override
    protected void onAdDownload(ADDetailBean adDetail) {
        AppLog.errorTagged(logTag, "文件不存在");
        downloadImage(adDetail, null, new DownloadCallback() {
            @Override
            public void onStart(ADDetailBean adDetail) {

            }

            @Override
            public void onSuccess(ADDetailBean bean, DownloadInfo downloadInfo) {
                AppLog.errorTagged(logTag, "图片下载完成 ＝ " + bean.getId());
                saveUpdateTime(bean);
                checkCachedFile();
            }

            @Override
            public void onFailure(ADDetailBean bean, DownloadInfo downloadInfo) {
                AppLog.errorTagged(logTag, "图片下载失败");
            }
        });
    }

    /**
     * 更新
     */
    final void checkCachedFile() {
        AppLog.errorTagged(logTag, "upDateAllAge");
        // ageAdsReady is filled only by processPublicList. If the common list was empty, it keeps
        // whatever it held before.
        if (hasItems(ageAdsReady)) {
            String oldData = readLocalData(allAgeKey);
            String newData = new Gson().toJson(ageAdsReady);
            // The list is written only when its JSON differs from the stored text, so an unchanged
            // ad causes no write. The comparison uses exact text.
            if (!oldData.equals(newData)) {
                saveLocalData(allAgeKey, newData);
            }
        } else {
            // With no ready ads the stored entry is removed, so getAllAgeAds will then return "".
            removeLocalData(allAgeKey);
        }
    }

    /**
     * 取公共列表的第一个作为自有广告
     */
    @Override
    public void processPublicList() {
        //判断数组不为空且长度大于0
        if (hasItems(publicSelfAds) && publicSelfAds.size() > 0) {
            // Only index 0 is used, and any later entries are ignored. When the list is empty,
            // currentAd and ageAdsReady are left unchanged.
            currentAd = publicSelfAds.get(0);
            // The "selfad" type is set on the same object that ageAdsReady will hold, so it is
            // part of what checkCachedFile serializes.
            currentAd.setAdType("selfad");
            // A fresh list replaces ageAdsReady each time, so the stored JSON is always a
            // one-element array.
            ageAdsReady = new ArrayList<>();
            ageAdsReady.add(currentAd);
        }
    }

    /**
     * 拼接Json返回
     */
    @Override
    public String getAllAgeAds() {
        String ads = readLocalData(allAgeKey);
        AppLog.errorTagged(logTag, "getData = " + ads);
        // Empty stored text returns "" without being parsed.
        return !TextUtils.isEmpty(ads) ? parseMatchingAd(ads) : "";
    }

    //只有一个广告，无需处理
    @Override
    public void handleNextData() {
    }

    @Override
    public String parseMatchingAd(String json) {
        Gson gson = new Gson();
        // The stored text is read back as a JSON array of ADDetailBean. The first bean whose file
        // exists is returned, and "" means none of them has a file.
        List<ADDetailBean> list = gson.fromJson(json, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean bean : list) {
            AppLog.errorTagged(logTag, "fileIsExits() = " + isFileExists(bean));
            AppLog.errorTagged(logTag, "bean.appkey = " + bean.getAppKey());
            if (isFileExists(bean)) {
                return buildAdJson(bean);
            }
        }
        return "";
    }

    @Override
    public String buildAdJson(ADDetailBean bean) {
        // The JSON is built by concatenation, with every value written as a quoted string. For
        // example, appKey k1 and id 7 give {"appKey":"k1",...,"adId":"7",...}.
        String adJson = "{\"appKey\":\"" + bean.getAppKey()
                + "\",\"appName\":\"" + bean.getAppName()
                + "\",\"appLink\":\"" + bean.getOpenUrl()
                + "\",\"image\":\"" + getImageField(bean)
                + "\",\"adId\":\"" + bean.getId()
                + "\",\"openType\":\"" + bean.getOpenType()
                + "\"}";
        AppLog.errorTagged(logTag, "getJsonData = " + adJson);
        return adJson;
    }
}
