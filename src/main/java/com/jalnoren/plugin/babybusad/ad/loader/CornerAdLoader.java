/*
 * Picks and prepares corner ads. It filters fetched ad data and downloads each ad's icon, plus its
 * video for open type "3", into a per-ad folder. After each ad it hands control back through
 * handleNextData. Whether an ad is ready is judged from files on disk: icon.png, plus video.mp4
 * for open type "3". getAllAgeAds returns the first usable ad from the cached list and stores it
 * in matchedAd; if there is none, it builds a JSON array from the all-age and current-age data,
 * and the string getters read fields of matchedAd.
 */
package com.jalnoren.plugin.babybusad.ad.loader;

import android.text.TextUtils;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:左下角广告
 */
public class CornerAdLoader extends AdDataLoader {

    // ───────── 子类特有字段 ─────────
    private List<ADDetailBean> cornerAdList;

    // ───────── 构造 ─────────

    public CornerAdLoader() {
        // logTag and moduleName are set before configure(4) runs.
        logTag = "左下角";
        moduleName = "welcomere/";
        super.configure(4);
    }

    // ───────── 模板方法钩子 ─────────

    @Override
    protected void onJsonParsed(ADJsonBean adNewBean) {
        // Besides the ad list filtered by show and region, this keeps the common and age-specific
        // self ads from the same JSON.
        pendingAds = filterByShowAndRegion(adNewBean.getAd());
        publicSelfAds = adNewBean.getCommon();
        returnSelfAds = adNewBean.getSpecage();
    }

    @Override
    protected void onSelectionReady() {
        processExceptNative();
    }

    @Override
    protected void onAdDataReady(ADDateBean adDate) {
        applyAdData(adDate);
    }

    @Override
    protected void onAdReady(ADDetailBean bean) {
        AppLog.errorTagged(logTag, "文件存在 = " + bean.getId());
        AppLog.errorTagged(logTag, "文件存在 = " + bean.getAppKey());
        // The ad's files are already on disk, so the flags are set as if the downloads had
        // finished: the image path points at icon.png and, for open type "3", the video counts as
        // present too.
        prepareImage(bean);
        bean.setImageIsDownloaded("1");
        if ("3".equals(bean.getOpenType())) {
            bean.setVideoIsDownloaded(true);
        }
    }

    @Override
    protected void onAdDownload(ADDetailBean bean) {
        // On Wi-Fi, open types "2" and "5" skip the download and move straight on; off Wi-Fi they
        // fall through and download the icon like any other type.
        if (NetworkUtil.isWifiConnected()) {
            if ("2".equals(bean.getOpenType()) || "5".equals(bean.getOpenType())) {
                handleNextData();
                return;
            }
        }
        // Shared by both failure callbacks so that, when the icon and video downloads both fail,
        // handleNextData is called only once from them.
        final boolean[] downloadFailed = new boolean[1];
        downloadImage(bean, "icon", new DownloadCallback() {
            @Override
            public void onStart(ADDetailBean bean) {
                // Download starts and successes are reported to the analytics service through
                // isOneAgeAd and isAgeGroupAd.
                isOneAgeAd(bean);
            }

            @Override
            public void onSuccess(ADDetailBean bean, DownloadInfo info) {
                isAgeGroupAd(bean);
                bean.setImageIsDownloaded("1");

                // For open type "3" the ad is only finished when both files are in; whichever of
                // the icon or video success callbacks sees the other file already done calls
                // addSplashAd.
                if ("3".equals(bean.getOpenType())) {
                    if (bean.isVideoIsDownloaded()) {
                        addSplashAd(bean);
                    }
                } else {
                    addSplashAd(bean);
                }
                AppLog.errorTagged(logTag, "图片下载完成");
            }

            @Override
            public void onFailure(ADDetailBean bean, DownloadInfo info) {
                AppLog.errorTagged(logTag, "图片下载失败");
                if (!downloadFailed[0]) {
                    downloadFailed[0] = true;
                    handleNextData();
                }
            }
        });
        if ("3".equals(bean.getOpenType())) {
            downloadVideo(bean, "video", new DownloadCallback() {
                @Override
                public void onStart(ADDetailBean bean) {
                    UmengAnalytics.getInstance().sendEvent("dfe6565b101b4746bd3c12ef5d82ba45");
                }

                @Override
                public void onSuccess(ADDetailBean bean, DownloadInfo info) {
                    bean.setVideoIsDownloaded(true);
                    if ("1".equals(bean.getImageIsDownloaded())) {
                        addSplashAd(bean);
                    }
                    AppLog.errorTagged(logTag, "视频下载完成");
                    UmengAnalytics.getInstance().sendEvent("805a3a3b7c124c66ad80b1ffc673a32a");
                }

                @Override
                public void onFailure(ADDetailBean bean, DownloadInfo info) {
                    AppLog.errorTagged(logTag, "视频下载失败");
                    if (!downloadFailed[0]) {
                        downloadFailed[0] = true;
                        handleNextData();
                    }
                }
            });

        }
    }

    /**
     * Records the ad's update time and moves on to the next ad; reached once an ad's required
     * files have been downloaded.
     */
    final void addSplashAd(ADDetailBean mCurAD) {
        saveUpdateTime(mCurAD);
        handleNextData();
    }

    // ───────── 覆写 AdDataLoader 方法 ─────────

    @Override
    public boolean isFileExists(ADDetailBean mCurAD) {
        //广告类型同时检查图标和视频
        if ("ad".equals(mCurAD.getAdType())) {
            // Only ads of type "ad" also need the video check; other types need just the icon.
            return isRegionMatch(mCurAD);
        } else {
            return isNeedUpdateTime(mCurAD);
        }
    }

    /**
     * 图标须存在，打开方式为3时视频也须存在
     */
    private boolean isRegionMatch(ADDetailBean mCurAD) {
        // Example: icon present with open type "1" gives true; icon present but video.mp4 missing
        // with open type "3" gives false; no icon gives false for any type.
        boolean result = false;
        boolean size = isNeedUpdateTime(mCurAD);

        if (size) {
            result = true;
        }

        String openType = mCurAD.getOpenType();
        if ("3".equals(openType)) {
            boolean videoIsExists = checkFileExists(mCurAD.getRelativePath() + "/" + "video.mp4");
            if (size && videoIsExists) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    private boolean isNeedUpdateTime(ADDetailBean mCurAD) {
        return checkFileExists(mCurAD.getRelativePath() + "/" + "icon.png");
    }

    /**
     * 先从缓存列表中取可用广告，没有再从全年龄和分龄数据中筛选
     */
    @Override
    public String getAllAgeAds() {
        // The cached list is tried first and yields a single JSON object; only if it yields
        // nothing is a JSON array of available ads built, so callers can receive either shape, or
        // "".
        String backMsg = downloadJsonZip();
        if (TextUtils.isEmpty(backMsg)) {
            backMsg = saveJsonInfo();
        }
        AppLog.errorTagged(logTag, "获取数据 == " + backMsg);
        return backMsg;
    }

    private String downloadJsonZip() {
        String data = SharedPrefs.getString(adListKey, "");
        AppLog.errorTagged(logTag, "getADData === " + data);
        if (!TextUtils.isEmpty(data)) {
            return parseMatchingAd(data);
        }
        return "";
    }

    @Override
    public String parseMatchingAd(String data) {
        // Walks the cached list in order and returns the first match as JSON, also storing it in
        // matchedAd for the getters below; ads outside their time range are skipped.
        List<ADDetailBean> oneAgeList = new Gson().fromJson(data, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean adDetail : oneAgeList) {
            if (!AdKeyUtil.isInTimeRange(adDetail.getStartTime(), adDetail.getEndTime())) {
                continue;
            }
            // Open types "2" and "5" match with no file or install check; type "1" matches only
            // when its app is not installed; every other type needs its files on disk.
            if ("2".equals(adDetail.getOpenType()) || "5".equals(adDetail.getOpenType())) {
                matchedAd = adDetail;
                AppLog.errorTagged(logTag, "h5和源码");
                return new Gson().toJson(adDetail);
            } else if ("1".equals(adDetail.getOpenType())) {
                boolean adIsInstalled = AppUtil.isAppInstalled(adDetail.getAppKey());
                if (!adIsInstalled) {
                    matchedAd = adDetail;
                    return new Gson().toJson(adDetail);
                }
            } else {
                if (isRegionMatch(adDetail)) {
                    matchedAd = adDetail;
                    return new Gson().toJson(adDetail);
                } else {
                    AppLog.errorTagged(logTag, "修改时间不同");
                }
            }
        }
        // When nothing matches, matchedAd keeps whatever value it had before.
        return "";
    }

    private String saveJsonInfo() {
        cornerAdList = new ArrayList<>();

        // All-age ads are added first, then ads for the current age, so all-age entries come first
        // in the returned array.
        String localPubAll = readLocalData(allAgeKey);
        if (!TextUtils.isEmpty(localPubAll)) {
            collectAvailableAds(localPubAll);
        }

        String localPub = readLocalData(oneAgeKeyPrefix + getAgeValue());
        // An age value of 0 skips the age-specific data.
        if (!"0".equals("" + getAgeValue()) && !TextUtils.isEmpty(localPub)) {
            collectAvailableAds(localPub);
        }

        return cornerAdList.size() > 0 ? new Gson().toJson(cornerAdList) : "";
    }

    private void collectAvailableAds(String data) {
        List<ADDetailBean> dataList = new Gson().fromJson(data, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean oneAgeAD : dataList) {
            AppLog.errorTagged(logTag, "intime =" + AdKeyUtil.isInTimeRange(oneAgeAD.getStartTime(), oneAgeAD.getEndTime()));
            AppLog.errorTagged(logTag, "!isAppInstalled =" + !AppUtil.isAppInstalled(oneAgeAD.getAppKey()));
            AppLog.errorTagged(logTag, "fileIsExits =" + isFileExists(oneAgeAD));
            AppLog.errorTagged(logTag, "!isOnBlackList =" + !isBlacklistedApp(oneAgeAD));

            // An ad is kept only if it is in its time range, its app is not installed, its files
            // exist per isFileExists, and it is not blacklisted.
            if (AdKeyUtil.isInTimeRange(oneAgeAD.getStartTime(), oneAgeAD.getEndTime())
                    && !AppUtil.isAppInstalled(oneAgeAD.getAppKey())
                    && isFileExists(oneAgeAD)
                    && !isBlacklistedApp(oneAgeAD)) {
                cornerAdList.add(oneAgeAD);
            }
        }
    }


    /**
     * Returns matchedAd's source code, or "" when no ad has been matched; the getters below follow
     * the same pattern for other fields of matchedAd.
     */
    public String checkCachedFile() {
        String backMsg = "";
        if (matchedAd != null) {
            backMsg = matchedAd.getSourceCode();
        }
        return backMsg;
    }

    public String setPaths() {
        String backMsg = "";
        if (matchedAd != null) {
            backMsg = matchedAd.getOpenUrl();
        }
        return backMsg;
    }

    public String requestAdJson() {
        String backMsg = "";
        if (matchedAd != null) {
            backMsg = matchedAd.getFolderPath();
        }
        return backMsg;
    }

    /**
     * Returns matchedAd's id; isFolderChanged returns the same value.
     */
    public String isUpdateTimeChanged() {
        String backMsg = "";
        if (matchedAd != null) {
            backMsg = matchedAd.getId();
        }
        return backMsg;
    }

    public String isFolderChanged() {
        String backMsg = "";
        if (matchedAd != null) {
            backMsg = matchedAd.getId();
        }
        return backMsg;
    }

    @Override
    public void prepareImage(ADDetailBean mCurAD) {
        //左下角写死icon.png
        String localPicName = "icon.png";
        mCurAD.setFileName(localPicName);
        // The image path is the ad's local folder plus the fixed name, e.g. folder
        // "/data/corner/a1" gives "/data/corner/a1/icon.png".
        String imgPath = buildLocalPath(mCurAD) + "/" + mCurAD.getFileName();
        mCurAD.setImage(imgPath);
    }

    public String readSavedInfo() {
        String backMsg = "";
        if (matchedAd != null) {
            backMsg = matchedAd.getOpenType();
        }
        return backMsg;
    }

    /**
     * Called when the icon download succeeds; type "ad" goes through sendAdEvent, "selfad" through
     * reportShow, and any other type reports nothing.
     */
    final void isAgeGroupAd(final ADDetailBean adDetail) {
        AppLog.errorTagged(logTag, "img 下载完成");
        if ("ad".equals(adDetail.getAdType())) {
            sendAdEvent("8B28005EB3F200B7A2355BEDA74A4881", adDetail);
        } else if ("selfad".equals(adDetail.getAdType())) {
            reportShow("8B28005EB3F200B7A2355BEDA74A4881", adDetail);
        }
    }

    /**
     * Called when the icon download starts, with the same type split as isAgeGroupAd but a
     * different event id.
     */
    final void isOneAgeAd(final ADDetailBean adDetail) {
        if ("ad".equals(adDetail.getAdType())) {
            sendAdEvent("963BFCD7B4267C2EC69C8A927DA75B7A", adDetail);
        } else if ("selfad".equals(adDetail.getAdType())) {
            reportShow("963BFCD7B4267C2EC69C8A927DA75B7A", adDetail);
        }
    }

    @Override
    public void sendAdEvent(String eventValue, ADDetailBean kmodel) {
        // Sends a leveled event with the fixed category label and the ad's id as its value.
        UmengAnalytics.getInstance().sendLeveledEvent(eventValue, "广告", kmodel.getId());
    }
}
