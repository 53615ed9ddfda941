/*
 * Loads rest-screen ads, each needing two resources: a background image chosen by screen
 * orientation, and a zip of sounds that is unpacked into a zip subfolder. isAdReady checks both
 * resources and records the results in backgroundReady and soundReady. onAdDownload then uses
 * those flags to mark present resources done and to download missing ones, so isAdReady must run
 * for the same ad first. Whichever resource completes second saves the modified time and calls
 * markShown, which advances through adList. A failed download or unzip also advances past the
 * current ad. getAllAgeAds returns the first stored in-range ready ad as LocalADBean JSON.
 */
package com.jalnoren.plugin.babybusad.ad.loader;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.controller.AdManager;
import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.StringUtil;
import com.jalnoren.util.ZipUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 休息广告 .
 */
public class RestAd extends AdDataLoader {


    /**
     * 背景是否已经下载
     */
    private boolean backgroundReady;
    /**
     * 音效是否已经下载
     */
    private boolean soundReady;


    public RestAd() {
        logTag = "ad = 休息";
        moduleName = "rest/";
        configure(10);
    }

    @Override
    protected void onJsonParsed(ADJsonBean dateBean) {
        // Only the ad list is kept, filtered by filterByShowAndRegion. The common and special-age
        // lists are not read for this loader.
        pendingAds = filterByShowAndRegion(dateBean.getAd());
    }

    @Override
    protected void onSelectionReady() {
        processAdOnly();
    }

    @Override
    protected void onAdDataReady(ADDateBean adData) {
        applyAdsFirst(adData);
    }

    @Override
    protected void onAdReady(ADDetailBean adDetail) {
        AppLog.errorTagged(logTag, "文件存在");
        prepareImage(adDetail);
    }

    @Override
    protected void onAdDownload(ADDetailBean adDetail) {
        // The image and the sound zip are handled independently. A present resource is marked done
        // at once and a missing one is downloaded, so both downloads may start for the same ad.
        if (backgroundReady) {
            AppLog.errorTagged(logTag, "背景图存在");
            addSplashAd(adDetail);
        } else {
            downloadImage(adDetail);
        }
        if (soundReady) {
            AppLog.errorTagged(logTag, "zip资源存在");
            isRegionMatch(adDetail);
        } else {
            isAgeGroupAd(adDetail);
        }
    }

    /**
     * 处理背景图下载成功的时间更新
     */
    final void addSplashAd(ADDetailBean bean) {
        // The image state is kept as the string "1", while the audio state is a boolean.
        // isRegionMatch tests for exactly "1".
        bean.setImageIsDownloaded("1");
        //判断音效资源是否下载，添加广告
        if (bean.isAudioIsDownloaded()) {
            // Only the second completion gets here. If the audio finished first, the image
            // completion saves the time and marks the ad shown. If the image finished first, it
            // waits for isRegionMatch.
            isNeedUpdateTime(bean);
        }
    }

    /**
     * 处理zip下载成功的时间更新
     */
    final void isRegionMatch(ADDetailBean bean) {
        bean.setAudioIsDownloaded(true);
        //判断图片资源是否下载，添加广告
        String result = bean.getImageIsDownloaded();
        if ("1".equals(result)) {
            // This mirrors addSplashAd: when the image is already marked "1", this audio
            // completion is the second one and finishes the ad.
            isNeedUpdateTime(bean);
        }
    }

    /**
     * 更新时间缓存并记录完成
     */
    private void isNeedUpdateTime(ADDetailBean bean) {
        // The modified time is saved against folderPath/zip, the same path isAdReady checks with
        // isLocalUpToDate.
        saveModifiedTime(bean, bean.getFolderPath() + "/zip");
        markShown();
    }

    /**
     * 资源下载或解压失败时跳过当前广告，继续处理后续广告
     */
    private void onResourceFailed(ADDetailBean bean) {
        // The ad is skipped only while the failed bean is still currentAd (compared by reference)
        // and still in adList. A late failure for an ad already moved past therefore does not call
        // markShown again.
        if (bean == currentAd && adList.contains(bean)) {
            markShown();
        }
    }

    private void isAgeGroupAd(ADDetailBean bean) {
        //下载Zip
        downloadZip(bean, null, bean.getAudio(), new DownloadCallback() {
            @Override
            public void onStart(ADDetailBean bean) {
                AppLog.errorTagged(logTag, "下载zip");
                //统计zip开始下载
                UmengAnalytics.getInstance().sendEvent("e5c7f4951a794778ae0102a1158fa5f7", bean.getId());
            }

            @Override
            public void onSuccess(ADDetailBean bean, DownloadInfo downloadInfo) {
                //统计zip下载成功
                UmengAnalytics.getInstance().sendEvent("e01aaacf48594dbd9d3573036f006ad8", bean.getId());
                //下载完之后解压
                String zipName = bean.getFolderPath() + "/" + bean.getZipName();
                // The audio is marked done only from onDone, which runs after a successful
                // extraction.
                unzipAd(zipName, bean, new AdCallback() {
                    @Override
                    public void onDone(ADDetailBean bean) {
                        //判断图片资源是否下载，添加广告
                        isRegionMatch(bean);
                    }
                });
            }

            @Override
            public void onFailure(ADDetailBean bean, DownloadInfo downloadInfo) {
                onResourceFailed(bean);
            }
        });
    }

    private void downloadImage(ADDetailBean bean) {
        downloadImage(bean, null, new DownloadCallback() {
            @Override
            public void onStart(ADDetailBean adDetail) {
                AppLog.errorTagged(logTag, "下载图片");
            }

            @Override
            public void onSuccess(ADDetailBean bean, DownloadInfo downloadInfo) {
                addSplashAd(bean);
            }

            @Override
            public void onFailure(ADDetailBean bean, DownloadInfo downloadInfo) {
                onResourceFailed(bean);
            }
        });
    }

    /**
     * 图片判断横屏竖屏
     */
    @Override
    public void setFileAndPath(String filePath) {
        // The file name is taken from the vertical or horizontal image URL according to the
        // current orientation.
        if (App.getInstance().isVertical) {
            currentAd.setFileName(StringUtil.getFileName(currentAd.getVerticalImage()));
        } else {
            currentAd.setFileName(StringUtil.getFileName(currentAd.getImage()));
        }
        // The folder is the base path, then the module name, then the ident. For example, "/d/" +
        // "rest/" + "12" gives "/d/rest/12".
        String path = filePath + moduleName + currentAd.getIdent();
        currentAd.setRelativePath(path);
    }

    private boolean isBackgroundReady(ADDetailBean bean) {
        // Checks relativePath/fileName, the pair that setFileAndPath sets.
        return checkFileExists(bean.getRelativePath() + "/" + bean.getFileName());
    }

    @Override
    public String buildImagePath(ADDetailBean bean) {
        // The URL is read from currentAd, not from the argument, and the relative image URL is
        // appended to mainUrl.
        String url = App.getInstance().isVertical ? currentAd.getVerticalImage() : currentAd.getImage();
        return AdManager.getInstance().mainUrl + url;
    }

    @Override
    public void prepareImage(ADDetailBean bean) {
        // The orientation's image field is replaced with the local file path, so getImageField
        // later returns that local path.
        if (App.getInstance().isVertical) {
            bean.setVerticalImage(buildLocalPath(bean) + "/" + bean.getFileName());
        } else {
            bean.setImage(buildLocalPath(bean) + "/" + bean.getFileName());
        }
    }

    /**
     * 判断背景和音效同时下载成功才算准备完成
     */
    @Override
    public boolean isAdReady(ADDetailBean bean) {
        // Both results are stored for onAdDownload. A missing image or a zip folder that is not up
        // to date makes the ad not ready.
        backgroundReady = isBackgroundReady(bean);
        soundReady = isLocalUpToDate(bean, bean.getFolderPath() + "/zip");
        AppLog.errorTagged(logTag, "mBgResult = " + backgroundReady);
        AppLog.errorTagged(logTag, "mSoundResult = " + soundReady);
        return backgroundReady && soundReady;
    }

    @Override
    public void unzipAd(String zipName, ADDetailBean bean, AdCallback callback) {
        AppLog.errorTagged(logTag, "upZip 解压 path = " + zipName);
        //创建zip目录
        String zipFolder = bean.getFolderPath() + "/zip/";
        try {
            // The zip subfolder, folderPath/zip/, is created before extraction.
            FileUtil.ensureDirectory(zipFolder);
            // The zip is removed only after extraction succeeds; any exception skips both the
            // delete and the callback, and the ad is skipped.
            ZipUtils.unzipFile(zipName, zipFolder);
            //删除Zip文件
            FileUtil.deleteFile(zipName);
            // onDone runs inside the try block, so an exception thrown by the callback also
            // reaches the catch and triggers onResourceFailed.
            callback.onDone(bean);
            AppLog.errorTagged(logTag, "zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
            onResourceFailed(bean);
        }
    }

    @Override
    public void saveUpdateTime(ADDetailBean bean) {
        // Uses the same zip folder path as isNeedUpdateTime and isAdReady.
        saveModifiedTime(bean, bean.getFolderPath() + "/zip");
    }

    @Override
    public void markShown() {
        //记录完成
        adReadyList.add(currentAd);
        adList.remove(currentAd);
        if (adList.size() == 0) {
            /**
             * 本地存一份  广告数据列表，
             */
            saveAdList();
        } else {
            showNextAd();
        }
    }

    /**
     * 获取广告数据，json格式
     */
    @Override
    public String getAllAgeAds() {
        // Reads the saved ad list. Empty text returns "" without being parsed.
        String json = SharedPrefs.getString(adListKey, "");
        return !TextUtils.isEmpty(json) ? parseMatchingAd(json) : "";
    }

    @Override
    public String parseMatchingAd(String json) {
        Gson gson = new Gson();
        List<ADDetailBean> list = gson.fromJson(json, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean bean : list) {
            // Ads outside their start and end time are skipped. For the rest, isAdReady checks
            // both resources and also overwrites backgroundReady and soundReady.
            if (AdKeyUtil.isInTimeRange(bean.getStartTime(), bean.getEndTime())) {
                //文件存在
                if (isAdReady(bean)) {
                    //返回json
                    LocalADBean entity = new LocalADBean();
                    entity.setAdId(bean.getId());
                    entity.setFolderPath(bean.getFolderPath());
                    entity.setExposureUrl(bean.getExposureUrl());
                    entity.setVertiserId(bean.getVertiserId());
                    // The image is the orientation-specific field of the stored bean, so the
                    // returned path follows the current orientation.
                    entity.setImage(getImageField(bean));
                    return gson.toJson(entity);
                }
            }
        }
        return "";
    }

    @Override
    public String getImageField(ADDetailBean bean) {
        return App.getInstance().isVertical ? bean.getVerticalImage() : bean.getImage();
    }

    @Override
    public void setImagePath(ADDetailBean bean, String filePath) {
        if (App.getInstance().isVertical) {
            // Joins the folder and the file name. For example, /d/rest/12 plus bg.png gives
            // /d/rest/12/bg.png.
            bean.setVerticalImage(filePath + "/" + bean.getFileName());
        } else {
            bean.setImage(filePath + "/" + bean.getFileName());
        }
    }

}
