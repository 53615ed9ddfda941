/*
 * Loads startup-screen ads. From the parsed JSON it keeps ads filtered by show and region,
 * independent ads filtered by show and channel, and the common and special-age self-ad lists, and
 * it selects among them through processAllLists. A present image gets its local path set. A
 * missing one is downloaded, with reports at start and success for both "ad" and "selfad" types,
 * and at failure for self ads only. A successful download saves the update time and moves on
 * through handleNextData. getAllAgeAds tries the stored ad list, then the stored independent ads,
 * then getAdsForAge.
 */
package com.jalnoren.plugin.babybusad.ad.loader;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.controller.AdManager;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.StringUtil;

/**
 * 开屏广告.
 */
public class StartupAd extends AdDataLoader {

    public StartupAd() {
        logTag = "开屏";
        moduleName = "startup/";
        configure(1);
    }

    @Override
    protected void onJsonParsed(ADJsonBean dateBean) {
        pendingAds = filterByShowAndRegion(dateBean.getAd());
        // Independent ads are filtered by channel, while regular ads are filtered by region.
        nativeSelfAds = filterByShowAndChannel(dateBean.getInde());
        publicSelfAds = dateBean.getCommon();
        returnSelfAds = dateBean.getSpecage();
    }

    @Override
    protected void onSelectionReady() {
        processAllLists();
    }

    @Override
    protected void onAdDataReady(ADDateBean adData) {
        applyAdData(adData);
    }

    @Override
    protected void onAdReady(ADDetailBean adDetail) {
        AppLog.errorTagged(logTag, "文件存在 = " + adDetail.getRelativePath());
        AppLog.errorTagged(logTag, "文件存在 = " + adDetail.getAppKey());
        prepareImage(adDetail);
    }

    @Override
    protected void onAdDownload(final ADDetailBean adDetail) {
        AppLog.errorTagged(logTag, "文件不存在");
        downloadImage(adDetail, null, new DownloadCallback() {
            @Override
            public void onStart(ADDetailBean bean) {
                // The start report uses the outer adDetail, not the callback's bean.
                isRegionMatch(adDetail);
            }

            @Override
            public void onSuccess(ADDetailBean bean, DownloadInfo downloadInfo) {
                // On success the callback's bean is reported, but the outer adDetail is the one
                // passed to saveUpdateTime.
                isNeedUpdateTime(bean);
                saveUpdateTime(adDetail);
                // handleNextData runs only after the update time is saved.
                handleNextData();
                AppLog.errorTagged(logTag, "图片下载完成" + "--id=" + bean.getId());
            }

            @Override
            public void onFailure(ADDetailBean bean, DownloadInfo downloadInfo) {
                AppLog.errorTagged(logTag, "图片下载失败" + "--id=" + bean.getId());
                // Only self ads are reported on failure. No next ad is requested from this path.
                addSplashAd(bean);
            }
        });
    }

    /**
     * 图片判断横屏竖屏
     */
    @Override
    public void setFileAndPath(String filePath) {
        if (App.getInstance().isVertical) {
            currentAd.setFileName(StringUtil.getFileName(currentAd.getVerticalImage()));
        } else {
            currentAd.setFileName(StringUtil.getFileName(currentAd.getImage()));
        }
        // The folder is built the same way as in RestAd: base path, then the module name, then the
        // ident. For example, "/d/" + "startup/" + "5" gives "/d/startup/5".
        String vPath = filePath + moduleName + currentAd.getIdent();
        AppLog.errorTagged(logTag, "handlerRelativePath = " + currentAd.getFileName());
        AppLog.errorTagged(logTag, "handlerRelativePath = " + vPath);
        currentAd.setRelativePath(vPath);
    }

    @Override
    public String buildImagePath(ADDetailBean bean) {
        // The URL comes from currentAd, not from the argument, and is appended to mainUrl.
        String url = App.getInstance().isVertical ? currentAd.getVerticalImage() : currentAd.getImage();
        return AdManager.getInstance().mainUrl + url;
    }

    @Override
    public void prepareImage(ADDetailBean bean) {
        // The orientation's image field is replaced with the local file path built from
        // buildLocalPath and the file name.
        if (App.getInstance().isVertical) {
            bean.setVerticalImage(buildLocalPath(bean) + "/" + bean.getFileName());
        } else {
            bean.setImage(buildLocalPath(bean) + "/" + bean.getFileName());
        }
    }

    /**
     * 获取广告数据，json格式
     */
    @Override
    public String getAllAgeAds() {
        // If the stored ad list gives empty text, whether because nothing is stored or nothing in
        // it matched, requestAdJson tries the independent ads and then the age-based ads.
        String data = setPaths();
        //如果读取不到数据，调用独立的
        return TextUtils.isEmpty(data) ? requestAdJson() : data;
    }

    private String setPaths() {
        String json = SharedPrefs.getString(adListKey, "");
        AppLog.errorTagged(logTag, "getADData === " + json);
        // Empty stored text returns "" without being parsed, which makes getAllAgeAds fall back.
        return !TextUtils.isEmpty(json) ? parseMatchingAd(json) : "";
    }

    private String requestAdJson() {
        String str = SharedPrefs.getString(independentKey, "");
        AppLog.errorTagged(logTag, "getData4Independent === " + str);
        String json;
        if (!TextUtils.isEmpty(str)) {
            //如果有独立广告，解析json
            json = parseMatchingAd(str);
            // An independent list that parses to empty text still falls through to getAdsForAge.
            if (!TextUtils.isEmpty(json)) {
                return json;
            }
        }
        //独立广告为空或无匹配时，取按年龄的广告
        json = getAdsForAge();
        return json;
    }

    /**
     * 当前匹配广告的打开链接
     */
    public String checkCachedFile() {
        // Gives "" when no ad has been matched.
        return matchedAd != null ? matchedAd.getOpenUrl() : "";
    }

    /**
     * 自有广告下载失败时上报
     */
    final void addSplashAd(ADDetailBean bean) {
        if ("selfad".equals(bean.getAdType())) {
            // Uses a fixed key, and only "selfad" beans are reported. Other types send nothing.
            reportShow("a5daca3494a4459dbe297232d2f0a15e", bean);
        }
    }

    /**
     * 开始下载时上报
     */
    final void isRegionMatch(ADDetailBean bean) {
        // "ad" beans go through sendAdEvent and "selfad" beans through reportShow. Any other type
        // sends nothing.
        if ("ad".equals(bean.getAdType())) {
            sendAdEvent("ea94162889d040e8ba959849b9806518", bean);
        } else if ("selfad".equals(bean.getAdType())) {
            reportShow("c6299917eb324d12b2f340a5d1336a70", bean);
        }
    }

    //下载完成时上报
    final void isNeedUpdateTime(ADDetailBean bean) {
        // Follows the same type split as isRegionMatch, but with its own pair of keys for download
        // success.
        if ("ad".equals(bean.getAdType())) {
            sendAdEvent("9e2cce998671413ba5648151ca4a4ac0", bean);
        } else if ("selfad".equals(bean.getAdType())) {
            reportShow("5dd020620871498d9226a12d2c6bc5c2", bean);
        }
    }

    @Override
    public String getImageField(ADDetailBean bean) {
        // Returns whichever field prepareImage or setImagePath filled for the current orientation.
        return App.getInstance().isVertical ? bean.getVerticalImage() : bean.getImage();
    }

    @Override
    public void setImagePath(ADDetailBean bean, String filePath) {
        if (App.getInstance().isVertical) {
            // Joins the folder and the file name into the field for the current orientation. For
            // example, /d/startup/5 plus s.jpg gives /d/startup/5/s.jpg.
            bean.setVerticalImage(filePath + "/" + bean.getFileName());
        } else {
            bean.setImage(filePath + "/" + bean.getFileName());
        }
    }

}
