/*
 * Loads welcome-page ads as zipped packages, taking each ad in adList in turn. Its pzip archive is
 * downloaded when the network rule allows and unzipped into a folder under the app directory. The
 * folder's modified time is then stored in SharedPrefs together with the ad's update time. An ad
 * whose folder is already up to date skips the download, and one with no pzip goes straight to the
 * ready list. When adList runs out, the ready list is saved as JSON, and parseMatchingAd later
 * returns the first in-range, up-to-date ad as a LocalADBean.
 */
package com.jalnoren.plugin.babybusad.ad.loader;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.StoragePathHelper;
import com.jalnoren.util.StringUtil;
import com.jalnoren.util.ZipUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

public class WelcomeAdLoader extends AdDataLoader {

    public WelcomeAdLoader() {
        logTag = "产品定制";
        moduleName = "welcome/";
        super.configure(11);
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
    protected void onAdDataReady(ADDateBean adDate) {
        AppLog.errorTagged(logTag, new Gson().toJson(adDate));
        applyAdsFirst(adDate);
    }

    @Override
    public void prepareAd() {
        // setFileAndPath must run first because the folder path is built from the relative path it
        // sets.
        setFileAndPath("/v4bbgg/");
        currentAd.setFolderPath(StoragePathHelper.getAppDirectory() + currentAd.getRelativePath());
        downloadOrUse();
    }

    @Override
    public void setFileAndPath(String str) {
        //欢迎页获取图片 + 扩展名
        String fileName = StringUtil.getFileName(currentAd.getPzip());
        // The file name is taken from the pzip value.
        currentAd.setFileName(fileName);
        String filePath = str + moduleName + currentAd.getIdent();
        currentAd.setRelativePath(filePath);
    }

    @Override
    public void downloadOrUse() {
        try {
            // A ready ad has its time saved again and moves on at once; otherwise the download
            // callbacks are left to call markShown. Any exception is printed, and markShown is not
            // reached from here.
            if (isAdReady(currentAd)) {
                // 文件存在
                onAdReady(currentAd);
                saveUpdateTime(currentAd);
                markShown();
            } else {
                AppLog.errorTagged(logTag, "Create file");
                onAdDownload(currentAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAdReady(ADDetailBean adBean) {
        boolean result = isLocalUpToDate(adBean, adBean.getFolderPath());
        AppLog.errorTagged(logTag, "111result = " + result);
        return result;
    }

    @Override
    protected void onAdReady(ADDetailBean bean) {
        AppLog.errorTagged(logTag, "文件存在");
    }

    @Override
    protected void onAdDownload(ADDetailBean bean) {
        // An empty dlNetType downloads on any network. "1" downloads only when Wi-Fi is
        // connected, and any other value always downloads.
        boolean downloadAble;
        if (!TextUtils.isEmpty(bean.getDlNetType())) {
            if ("1".equals(bean.getDlNetType())) {
                downloadAble = NetworkUtil.isWifiConnected();
            } else {
                downloadAble = true;
            }
        } else {
            downloadAble = NetworkUtil.isNetworkAvailable();
        }

        // When downloadAble is false no download starts here, so markShown is not called for this
        // ad.
        if (downloadAble) {
            downloadZip(bean, null, bean.getPzip(), new DownloadCallback() {
                @Override
                public void onStart(ADDetailBean bean) {
                }

                @Override
                public void onSuccess(ADDetailBean bean, DownloadInfo info) {
                    unzipAd(info.filePath, bean, new AdCallback() {
                        @Override
                        public void onDone(ADDetailBean b) {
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

    }

    @Override
    public void unzipAd(String filePath, ADDetailBean adBean, AdCallback callback) {
        AppLog.errorTagged(logTag, "111upZip 解压 path = " + filePath);
        try {
            // filePath comes without the extension: "/cache/w1" is read as "/cache/w1.zip",
            // unpacked into the ad's folder path, then deleted; if unzipping throws, the zip stays
            // and the callback is not called.
            ZipUtils.unzipFile(filePath + ".zip", adBean.getFolderPath());
            FileUtil.deleteFile(filePath + ".zip");
            callback.onDone(adBean);
            AppLog.error("111zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLocalTimeValue(ADDetailBean adBean) {
        String key = buildLocalKey(adBean);
        AppLog.errorTagged(logTag, "111getLocalTime key = " + key);
        return SharedPrefs.getString(key, "");
    }

    @Override
    public String buildLocalKey(ADDetailBean adBean) {
        // Example: adType "ad", an adPosition of 11 and ident w1 give the key "ad_save_11_w1".
        return adBean.getAdType() + "_save_" + adPosition + "_" + adBean.getIdent();
    }

    @Override
    public void saveUpdateTime(ADDetailBean bean) {
        saveModifiedTime(bean, bean.getFolderPath());
    }

    @Override
    public void saveModifiedTime(ADDetailBean adBean, String imgPath) {

        File file = new File(imgPath);
        // lastModified is in milliseconds and is 0 for a missing path; e.g. 1700000000123 becomes
        // "1700000000", and the stored value is "1700000000|" followed by the update time.
        String modifiedStr = file.lastModified() / 1000L + "";
        adBean.setModifiedTime(modifiedStr);
        String saveTime = adBean.getModifiedTime() + "|" + adBean.getUpdateTime();
        String key = buildLocalKey(adBean);
        SharedPrefs.putString(key, saveTime);
    }

    @Override
    public String getAllAgeAds() {
        String backMsg = "";
        String result = SharedPrefs.getString(adListKey, "");
        if (!TextUtils.isEmpty(result)) {
            backMsg = parseMatchingAd(result);
        }
        AppLog.errorTagged(logTag, "111getADData === " + backMsg);

        return backMsg;
    }

    @Override
    public String parseMatchingAd(String data) {
        List<ADDetailBean> oneAgeList = new Gson().fromJson(data, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean adDetail : oneAgeList) {
            if (!AdKeyUtil.isInTimeRange(adDetail.getStartTime(), adDetail.getEndTime())) {
                continue;
            }
            //最后返回的参数
            if (isAdReady(adDetail)) {
                LocalADBean localADBean = new LocalADBean();
                localADBean.setFolderPath(adDetail.getFolderPath());
                localADBean.setExposureUrl(adDetail.getExposureUrl());
                localADBean.setVertiserId(adDetail.getVertiserId());
                localADBean.setAdId(adDetail.getId());
                localADBean.setPmaterial(adDetail.getPmaterial());
                localADBean.setAdKey(adDetail.getAdKey());
                localADBean.setWelcomeStatus(adDetail.getWelcomeStatus());
                return new Gson().toJson(localADBean);
            }
        }
        return "";
    }

    /**
     * 展示下一个广告大类，并走相关流程如下载、解压等流程
     */
    @Override
    public void showNextAd() {
        //多条 获取完数据之后再一条条走完
        currentAd = adList.get(0);
        // Requires adList to be non-empty; an ad without pzip skips preparation and goes straight
        // to markShown.
        if (TextUtils.isEmpty(currentAd.getPzip())) {
            markShown();
        } else {
            prepareAd();
        }
    }


    /**
     * 当前广告处理完成，转到下一个广告。
     */
    @Override
    public void markShown() {
        //存入展示列表
        adReadyList.add(currentAd);
        adList.remove(currentAd);
        if (adList.size() == 0) {
            //如果当前类型广告为空，更新广告缓存列表，如果有更新则保存到本地
            saveAdList();
        } else {
            //从当前位置取出下一个广告并开始展示
            showNextAd();
        }
    }

    @Override
    protected void saveAdList() {
        AppLog.errorTagged(logTag, "upDateAd");
        // The check compares exact JSON strings, so the same ads in a different order count as a
        // change and are written again.
        if (hasItems(adReadyList)) {
            //当前可用列表不为空 ，判断是否与缓存中的列表相同
            String oldResult = SharedPrefs.getString(adListKey, "");
            //保存的广告列表
            String result = new Gson().toJson(adReadyList);
            //如果不相同保存到缓存
            if (!TextUtils.isEmpty(result) && !oldResult.equals(result)) {
                SharedPrefs.putString(adListKey, result);
            }
        } else {
            //为空 直接删除缓存中的广告信息
            SharedPrefs.remove(adListKey);
        }
    }

    @Override
    public void removeLocalResources(String filePath) {
        AppLog.errorTagged(logTag, "removeLocalResources " + filePath);
        // Deletes the whole folder at filePath, not only the downloaded archive.
        FileUtil.deleteDirectory(filePath);
    }

    @Override
    public String buildLocalPath(ADDetailBean welconeAdData) {
        // This is the same path that prepareAd stores as the ad's folder path.
        return StoragePathHelper.getAppDirectory() + welconeAdData.getRelativePath();
    }

}
