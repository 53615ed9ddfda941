/*
 * Fetches the ad manifest for one ad position, refreshes the cached JSON bundle only when its
 * stored timestamps no longer match, and turns the parsed JSON into a capped selection of paid
 * ("ad") and own ("selfad") entries. Subclasses fill the pending and self-ad lists from the hooks
 * and call the process* methods; each parse hands the split result to onAdDataReady. The apply*
 * methods then walk the entries one at a time through prepareAd and downloadOrUse to
 * handleNextData, in the order ads, splash, all-age, single-age, and finally persist the ready
 * lists. Timestamps are stored as "folderSeconds|updateTime", and a per-position black list
 * filters return self ads. configure must run before refresh, because every key and limit used
 * here comes from it; moduleName, which forms the paths, is never assigned in this class.
 */
package com.jalnoren.plugin.babybusad.ad.loader;

import android.text.TextUtils;

import com.jalnoren.ad.TokenManager;
import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.download.BaseCallback;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager2;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.plugin.babybusad.api.AdRequestStore;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.bean.BlackAppBean;
import com.jalnoren.plugin.babybusad.bean.JsonInfoBean;
import com.jalnoren.plugin.babybusad.bean.RequestJsonBean;
import com.jalnoren.plugin.babybusad.cache.AdConfigCache;
import com.jalnoren.plugin.babybusad.controller.AdManager;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.ChildAgeUtils;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.IoUtil;
import com.jalnoren.util.KeyChainStore;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.StringUtil;
import com.jalnoren.util.ZipUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description : 请求广告数据，加载广告
 */

public abstract class AdDataLoader {

    /**
     * Only prefixes log output; this class never assigns it.
     */
    protected String logTag;

    /**
     * Progress of one file download started by startDownload: onStart fires before the download is
     * created, onSuccess fires after the bean's image has been rewritten to the local folder, and
     * onFailure fires on a failed state.
     */
    abstract class DownloadCallback {
        public abstract void onStart(ADDetailBean bean);

        public abstract void onSuccess(ADDetailBean bean, DownloadInfo info);

        public abstract void onFailure(ADDetailBean bean, DownloadInfo info);
    }

    /**
     * Used only by unzipJson; onSuccess fires after the archive has been both extracted and
     * deleted, and onFailure fires when either step throws.
     */
    abstract class UnzipCallback {
        public abstract void onSuccess();

        public abstract void onFailure();
    }

    /**
     * unzipAd calls onDone only after extraction and deletion succeed; on failure it just prints
     * the stack trace and never calls back.
     */
    abstract class AdCallback {
        public abstract void onDone(ADDetailBean bean);
    }

    /**
     * Set by configure and part of every storage key. Position 4 gets four ad slots, and position
     * 1 "ad" downloads skip the network check in startDownload.
     */
    protected int adPosition;//广告位置
    protected String moduleName;//模块ID or 名字

    /**
     * Derived in configure; for position 2 these become "selfad_2_0", "selfad_2_", "ad_2",
     * "selfad_independent_2", "bl_2" and "json_" plus the AdManager key. The single-age key is the
     * prefix plus an age group.
     */
    protected String allAgeKey;//通龄本地存储key
    protected String oneAgeKeyPrefix;//单龄本地存储key前缀，需要加年龄组
    protected String adListKey;//广告推广本地存储key
    protected String independentKey;//开屏类广告本地存储key
    protected String blackListKey;//广告黑名单
    protected String jsonKey;//解压JSON文件保存key

    protected String province;//省份
    protected String city;//城市

    /**
     * isFull compares selectedAds against adLimit + selfAdLimit, so position 4 is full at 4 + 1 =
     * 5 entries and other positions at 2 + 1 = 3.
     */
    protected int selfAdLimit;//自家app个数
    /**
     * Names the unzipped file that readJsonFile opens (folderPath + name + ".json") and forms
     * jsonKey.
     */
    private String jsonFileName;//json zip包的名字带年龄标识

    protected int adLimit;//推广app个数

    /**
     * Filled by setPaths and copied into jsonInfo in handleJsonList, so it reflects the age group
     * that was current when refresh ran.
     */
    private String relativePath;//--->>/v4bbzmt/ZMT_YDMQ6/5-5-6_1/(SD卡),/bbdata/YDMQ6/5-5-6_1/(内置存储)
    private String folderPath;//完整文件夹路径(先查看有没有，没有的话就创建)
    /**
     * Only the first element of the server list; handleJsonList makes its file URL absolute and
     * attaches the local paths.
     */
    protected JsonInfoBean jsonInfo;//JSON文件详细信息

    /**
     * Set by parseMatchingAd to the last entry it returned as JSON.
     */
    protected ADDetailBean matchedAd;//最终筛选出来的广告

    private long jsonStartTime;//开始解析时间
    /**
     * Replaced with a fresh list on every parse and filled only through addSplashAd and addSelfAd,
     * so its size never exceeds the sum of the two limits.
     */
    protected List<ADDetailBean> selectedAds;//满足条件的广告

    /**
     * addedCount counts entries accepted by addSplashAd and is capped at adLimit; parseAdJson
     * resets it together with selfAdAddedCount.
     */
    protected int adCount;//广告推广总个数
    protected int addedCount;//已添加广告个数

    /**
     * Ad-type entries from adData; markShown removes each readied entry, so the list shrinks until
     * the walk moves on to self ads.
     */
    protected List<ADDetailBean> adList;//原始数据，获取的广告数据列表

    /**
     * Set at the start of parseAdJson and cleared by refresh; it keeps a finished zip download
     * from parsing again after the cached file was already parsed in the same cycle.
     */
    boolean jsonStarted = false;

    protected int selfAdCount;//自家app个数


    /**
     * Work queues for self ads by media type ("1", "2", "3"). Each is created lazily in
     * classifySelfAds together with its *Ready list, and the head item is removed once it has been
     * prepared.
     */
    protected List<ADDetailBean> independentSplashAds;//开屏类
    protected List<ADDetailBean> ageAds;//整体年龄
    protected List<ADDetailBean> ageOneAds;//单年龄


    /**
     * Self ads whose files are in place, filled by addToIndependent, addToAge and addToOneAge, and
     * persisted by the save* chain.
     */
    protected List<ADDetailBean> ageAdsReady;//整体年龄本地
    protected List<ADDetailBean> ageOneReady;//单年龄本地
    protected List<ADDetailBean> independentReady;//开屏类本地
    /**
     * Ads readied by markShown; saveAdList stores them as JSON under adListKey.
     */
    protected List<ADDetailBean> adReadyList;//获取推广集合(已准备好)
    protected List<ADDetailBean> selfAdList;//自家广告
    protected List<ADDetailBean> pendingAds;//推广广告
    protected List<ADDetailBean> nativeSelfAds;
    protected List<ADDetailBean> publicSelfAds;//自家广告
    protected List<ADDetailBean> returnSelfAds;

    /**
     * adData is the split list set by the apply* methods; currentAd is the single entry being
     * prepared, read by handleNextData and dispatchCurrent once it is ready.
     */
    protected ADDateBean adData;//解析源数据
    protected ADDetailBean currentAd;//解析后的当前数据


    /**
     * Entries accepted through addSelfAd, capped at selfAdLimit.
     */
    protected int selfAdAddedCount;


    /**
     * Receives the result of each successful parse. When nothing qualified, the bean has neither
     * list set.
     */
    protected abstract void onAdDataReady(ADDateBean data);

    /**
     * Runs before selectedAds and the counters are reset, so anything added to selectedAds here is
     * discarded.
     */
    protected abstract void onJsonParsed(ADJsonBean data);

    /**
     * Runs after the reset and before buildAdData reads selectedAds; this is where the process*
     * methods can fill the selection.
     */
    protected abstract void onSelectionReady();

    /**
     * Called from downloadOrUse when the entry's files are current, before its update time is
     * saved and before handleNextData advances.
     */
    protected abstract void onAdReady(ADDetailBean ad);

    /**
     * Called after the entry's folder has been reset. No code here moves on to the next entry
     * afterwards, so the walk continues only if the implementation calls handleNextData.
     */
    protected abstract void onAdDownload(ADDetailBean ad);


    /**
     * Every key and limit used later is derived from pos here. For pos 2: adListKey "ad_2",
     * allAgeKey "selfad_2_0", blackListKey "bl_2", and jsonKey "json_" plus AdManager's key for
     * position 2.
     */
    protected void configure(int pos) {
        adPosition = pos;
        adListKey = "ad_" + pos;
        allAgeKey = "selfad_" + pos + "_0";
        oneAgeKeyPrefix = "selfad_" + pos + "_";
        independentKey = "selfad_independent_" + pos;
        blackListKey = "bl_" + pos;
        jsonFileName = AdManager.getInstance().getAdKey(adPosition);
        jsonKey = "json_" + jsonFileName;

        AppLog.errorTagged(logTag, "mJsonZipName =" + jsonFileName);
        applyLimits(pos);
    }

    /**
     * Reads adPosition, which configure assigns just before; the pos argument itself is not used.
     * selfAdLimit is always 1, and adLimit is 4 for position 4 and 2 otherwise.
     */
    private void applyLimits(int pos) {
        selfAdLimit = 1;
        if (4 == adPosition) {
            adLimit = 4;
        } else {
            adLimit = 2;
        }
    }


    /**
     * 刷新加载新数据
     * 重新设置存储路径，获取JSON文件信息
     */
    public void refresh() {
        // jsonStarted is cleared first so that a zip download finishing in this cycle may parse.
        // The paths must be set before the request, because handleJsonList copies them into
        // jsonInfo.
        jsonStarted = false;
        setPaths();
        requestAdJson();
    }

    /**
     * 检查已有的json文件
     */
    private void checkCachedFile() {
        // A failure while checking for the file is treated as "absent".
        boolean existsJson = false;
        try {
            if (App.writeSdCard) {
                existsJson = FileUtil.existsOnSdCard(relativePath);
            } else {
                existsJson = FileUtil.existsInternal(relativePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppLog.errorTagged(logTag, "exits =" + existsJson);
        // Thanks to &&, isFolderChanged runs only when the folder exists; when the folder has
        // changed, it deletes it and the stale JSON is not parsed.
        if (existsJson && !isFolderChanged()) {
            parseAdJson();
        }
    }


    /**
     * 设置存储路径
     */
    private void setPaths() {
        // The path includes AdManager's current age, so each age group caches its own JSON folder;
        // the storage root follows App.writeSdCard at call time.
        AppLog.errorTagged(logTag, "setJsonPathInfo = " + App.writeSdCard);
        if (App.writeSdCard) {//SD卡
            relativePath = PluginJalnorenAd.JSON_FOLDER_PUB + moduleName + AdManager.getInstance().age + "/";//--->>/v4bbzmt/ZMT_YDMQ6/5-5-6_1/
            folderPath = AppPaths.SDCARD_ROOT + relativePath;
        } else {
            relativePath = "/bbdata/" + moduleName + AdManager.getInstance().age + "/";//--->>/bbdata/YDMQ6/5-5-6_1/
            folderPath = AppPaths.DATA_ROOT + relativePath;
        }
        AppLog.errorTagged(logTag, "relativePath = " + relativePath);
        AppLog.errorTagged(logTag, "folderPath = " + folderPath);
    }

    /**
     * 网络请求广告
     */
    private void requestAdJson() {


        // The request is asynchronous; results arrive in BaseCallback, and every failure path
        // falls back to the cached JSON through checkCachedFile.
        String url = AdManager.getInstance().promoteUrl;
        String signed = AdManager.getInstance().signRequest(adPosition);

        String accessToken = TokenManager.getInstance().getEncryptedToken();
        String aesKey = TokenManager.getInstance().getEncryptedKey();

        AppLog.errorTagged(logTag, "url =" + url);
        AppLog.errorTagged(logTag, "data =" + signed);
        AppLog.errorTagged(logTag, "enToken =" + TokenManager.getInstance().getEncryptedToken());
        AppLog.errorTagged(logTag, "enAesKey =" + TokenManager.getInstance().getEncryptedKey());

        AdRequestStore.getInstance().requestAd(url, signed, accessToken, aesKey).enqueue(new BaseCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                try {
                    // The raw body passes through TokenManager before being parsed as
                    // RequestJsonBean; it is re-serialised only for logging.
                    String string = TokenManager.getInstance().encrypt(response.body());
                    RequestJsonBean bean = new Gson().fromJson(string, RequestJsonBean.class);
                    string = new Gson().toJson(bean);
                    AppLog.errorTagged(logTag, "list获取=" + string);
                    // Only status "1" continues to handleJsonList. Every other status first tries
                    // the cached file and then records an error code.
                    if ("1".equals(bean.getStatus())) {//成功
                        AppLog.addLogWithTag("log_ad", logTag + "json获取=" + string);

                        AppLog.errorTagged(logTag, "json status = 1");
                        handleJsonList(adPosition, bean.getData());
                    } else {//异常
                        AppLog.errorTagged(logTag, "json status = " + bean.getStatus());
                        // 请求失败直接取缓存
                        checkCachedFile();
                        // Statuses "1007", "1008" and "1009" also trigger AdManager.checkToken;
                        // for example, "1008" is stored as "-997_1008", status "0" as "-994", and
                        // anything else as "-996_" plus the status.
                        if ("1007".equals(bean.getStatus()) || "1008".equals(bean.getStatus()) || "1009".equals(bean.getStatus())) {
                            //token异常
                            AppLog.errorTagged(logTag, "list token异常");
                            AdManager.getInstance().saveErrorCode("-997_" + bean.getStatus());
                            AdManager.getInstance().checkToken();

                        } else if ("0".equals(bean.getStatus())) {
                            //请求成功，无数据
                            AppLog.errorTagged(logTag, "请求成功，无数据");
                            AdManager.getInstance().saveErrorCode("-994");
                        } else {
                            //其他
                            AdManager.getInstance().saveErrorCode("-996_" + bean.getStatus());
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the body, such as unparsable JSON, falls back
                    // to the cache and records "-995".
                    AppLog.errorTagged(logTag, "list获取异常");
                    // 请求失败直接取缓存
                    checkCachedFile();
                    e.printStackTrace();
                    AdManager.getInstance().saveErrorCode("-995");
                }
            }

            // The stored error code is the message text before its first underscore; for example,
            // "abc_def" is stored as "abc".
            @Override
            public void onError(String errorMessage) {
                // 请求失败直接取缓存
                checkCachedFile();
                AppLog.error("onFail === " + errorMessage);

                AppLog.errorTagged(logTag, "list获取异常");
                AdManager.getInstance().saveErrorCode(errorMessage.substring(0, errorMessage.indexOf("_")));
            }
        });
    }

    /**
     * 处理请求结果
     *
     * @param result
     */
    private void handleJsonList(int pos, List<JsonInfoBean> result) {
        //记录有效请求
        AdManager.getInstance().sendEventLog(pos);
        // The event is logged before this check, so an empty list still counts as a request. An
        // empty list or a null first entry ends the cycle without parsing anything, not even the
        // cache.
        if (result == null || result.size() <= 0 || result.get(0) == null) return;

        jsonInfo = result.get(0);//JSON文件详细信息

        //获取IP城市 省份
        province = jsonInfo.getProvince();
        city = jsonInfo.getCity();

        // The server gives a relative file; prefixing baseUrl makes the download URL, and
        // downloadJsonZip later takes the file name from it.
        jsonInfo.setFile(AdManager.getInstance().baseUrl + jsonInfo.getFile());
        jsonInfo.setRelativePath(relativePath);
        jsonInfo.setFolderPath(folderPath);

        AppLog.errorTagged(logTag, "mProvince = " + province);
        AppLog.errorTagged(logTag, "mCity = " + city);
        AppLog.errorTagged(logTag, "downloadUrl = " + jsonInfo.getFile());

        //判断updatetime是否改变
        if (isUpdateTimeChanged() || isFolderChanged()) {//改变了
            // isUpdateTimeChanged runs first, and when it returns true the || skips
            // isFolderChanged. Each check deletes folderPath when it reports a change, so the new
            // zip lands in an empty folder.
            AppLog.errorTagged(logTag, "要更新");
            //下载最新的json zip压缩包
            downloadJsonZip();
        } else {//没改变
            AppLog.errorTagged(logTag, "更新时间相同");
            // Both checks passed, so the cached JSON is current; checkCachedFile still confirms
            // that it exists before parsing.
            checkCachedFile();//检查json文件是否存在
        }
    }

    /**
     * 判断本地是否有新更新时间(与本地保存的updateTime比较)
     */
    private boolean isUpdateTimeChanged() {
        // The saved value has the form "folderSeconds|updateTime", and only the second part is
        // compared. An empty value returns true, and readSavedInfo has already deleted the folder
        // in that case.
        boolean updateTimeChanged = false;
        String saveTime = readSavedInfo();

        //初始化
        if (TextUtils.isEmpty(saveTime)) {
            return true;
        }

        //精确到秒
        String oldFileTime = "";
        // split takes a regex, so the pipe is escaped. A value without exactly one "|" leaves
        // oldFileTime as "", and any non-empty update time then counts as changed.
        String[] split = saveTime.split("\\|");
        if (split.length == 2) {
            oldFileTime = split[1];
        }

        String fileTime = jsonInfo.getUpdatetime();
        AppLog.errorTagged(logTag, "文件更新时间 = " + fileTime);
        AppLog.errorTagged(logTag, "本地文件更新时间 = " + oldFileTime);
        // For example, saved "1700|u1" against server "u2" deletes the folder and reports a
        // change.
        if (!fileTime.equals(oldFileTime)) {
            //如果时间不一样，清除本地json和完整文件，AD文件
            removeLocalResources(folderPath);
            updateTimeChanged = true;
        }
        return updateTimeChanged;
    }

    /**
     * 判断实际文件夹是否被改变(与本地保存的文件夹修改时间比较)
     */
    private boolean isFolderChanged() {
        // Compares the first part of the saved value with the folder's current modification time
        // in whole seconds; any change, such as files added or removed, counts.
        boolean changed = false;

        //和本地(存入sp的字符串创建时间和更新时间)比较
        String infoLocal = readSavedInfo();

        //初始化
        if (TextUtils.isEmpty(infoLocal)) {
            return true;
        }

        //精确到秒（去掉毫秒数）
        String localFileTime = "";
        String[] split = infoLocal.split("\\|");
        if (split.length == 2) {
            localFileTime = split[0];
        }

        // lastModified is in milliseconds and is 0 for a missing folder; for example,
        // 1700000123456 becomes "1700000123", and a missing folder becomes "0".
        String folderUpdateTime = "" + new File(folderPath).lastModified() / 1000L;
        String timeFile = folderUpdateTime;
        AppLog.errorTagged(logTag, "当前文件夹时间 = " + timeFile);
        AppLog.errorTagged(logTag, "本地文件夹时间 = " + localFileTime);
        if (!timeFile.equals(localFileTime)) {
            //如果时间不一样，清除本地json和完整文件，AD文件
            removeLocalResources(folderPath);
            changed = true;
        }
        return changed;
    }


    /**
     * 判断广告本地(文件夹修改时间+更新时间)是否正常
     */
    boolean isAdOutdated(ADDetailBean bean) {
        //和本地(存入sp字符串的创建时间和更新时间)比较
        boolean updateNeeded = false;//false:不需要重新下载;true:需要重新下载
        // The same "folderSeconds|updateTime" scheme applied to one entry's folder. Both parts
        // must match to keep the files; otherwise the folder is deleted and true is returned.
        String infoLocal = getLocalTimeValue(bean);

        //初始化
        if (TextUtils.isEmpty(infoLocal)) {
            removeLocalResources(bean.getFolderPath());
            updateNeeded = true;
            return updateNeeded;
        }

        //精确到秒（去掉毫秒数）
        String localFileTime = "";
        String localUpdateTime = "";
        String[] split = infoLocal.split("\\|");
        if (split.length == 2) {
            localFileTime = split[0];
            localUpdateTime = split[1];
        }

        String folderUpdateTime = "" + new File(bean.getFolderPath()).lastModified() / 1000L;
        String timeFile = folderUpdateTime;

        // On a match, the stored seconds are copied onto the bean so that later saves reuse them.
        if ((timeFile.equals(localFileTime) && bean.getUpdateTime().equals(localUpdateTime))) {
            updateNeeded = false;
            bean.setModifiedTime(localFileTime);
        } else {
            removeLocalResources(bean.getFolderPath());
            updateNeeded = true;
        }
        return updateNeeded;
    }

    /**
     * 读取json问价保存的信息(创建时间和更新时间)
     */
    private String readSavedInfo() {
        // Reads from KeyChainStore when writing to the SD card and from SharedPrefs otherwise.
        String infoLocal = "";
        if (App.writeSdCard) {//SD卡
            infoLocal = KeyChainStore.getInstance().get(jsonKey);//字符串创建时间和更新时间
        } else {//内置存储
            infoLocal = SharedPrefs.getString(jsonKey, "");//字符串创建时间和更新时间
        }
        // Side effect: an empty value also deletes folderPath, so merely reading on first run
        // clears any leftover cache.
        if (TextUtils.isEmpty(infoLocal)) {
            //清除本地资源
            removeLocalResources(folderPath);
            infoLocal = "";
        }
        return infoLocal;
    }


    /**
     * 下载json zip包
     */
    private void downloadJsonZip() {
        // The file name is the URL's last segment without its extension. The download runs on a
        // new thread, and only a completed state leads on to unzipping; a failed download just
        // logs and does not fall back to the cache.
        String url = jsonInfo.getFile();
        String sonName = StringUtil.getFileNameWithoutExtension(jsonInfo.getFile());
        jsonInfo.setFileName(sonName);
        //获取文件下载完后存储的相对路径和完整路径
        String sonRelativePath = jsonInfo.getRelativePath();
        String sonFolderPath = jsonInfo.getFolderPath();

        AppLog.errorTagged(logTag, "url = " + url);
        AppLog.errorTagged(logTag, "fileName = " + sonName);
        AppLog.errorTagged(logTag, "relativePath = " + sonRelativePath);
        //开始下载
        new Thread(new Runnable() {
            @Override
            public void run() {
                //创建ZMT目录下下载信息javabean
                DownloadInfo info = DownloadManager2.getInstance().createInfo(url, null, null, sonFolderPath);
                //开始断点下载
                DownloadManager2.getInstance().startThreaded(info, new DownloadManager2.DownloadCallback() {
                    @Override
                    public void onDownloadCallback(DownloadInfo info) {
                        // The callback may fire for several states; only STATE_COMPLETED
                        // continues.
                        if (info.state == DownloadManager2.STATE_COMPLETED) {//下载完成
                            AppLog.errorTagged(logTag, "json zip下载成功");
                            onZipDownloaded(info);
                        } else if (info.state == DownloadManager2.STATE_FAILED) {//下载失败
                            AppLog.errorTagged(logTag, "json zip下载失败");
                        } else if (info.state == DownloadManager2.STATE_CONNECTING) {//开始下载
                            AppLog.errorTagged(logTag, "json zip开始下载");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * info.filePath is passed without ".zip" because unzipJson appends the extension.
     */
    private void onZipDownloaded(DownloadInfo info) {
        unzipJson(info.filePath, new UnzipCallback() {
            @Override
            public void onSuccess() {
                AppLog.errorTagged(logTag, "json 解压成功");
                // Saving happens after unzipJson has extracted the files and deleted the zip,
                // which are the last changes to the folder, so the stored seconds match what
                // isFolderChanged reads on the next refresh.
                saveJsonInfo();
                // jsonStarted prevents a second parse when checkCachedFile has already parsed in
                // this refresh; refresh clears it.
                if (!jsonStarted) {
                    //解析JSON
                    parseAdJson();
                }
            }

            @Override
            public void onFailure() {
                AppLog.errorTagged(logTag, "json 解压失败");
            }
        });
    }


    /**
     * 保存文件更新时间
     */
    private void saveJsonInfo() {
        // Example: a folder modified at 1700000123999 ms with update time "u1" is stored as
        // "1700000123|u1".
        String folderUpdateTime = "" + new File(folderPath).lastModified() / 1000L;
        String timeFile = folderUpdateTime;

        String value = timeFile + "|" + jsonInfo.getUpdatetime();

        AppLog.errorTagged(logTag, "key = " + jsonKey);
        AppLog.errorTagged(logTag, "value = " + value);
        AppLog.errorTagged(logTag, "App.writeSDCard = " + App.writeSdCard);

        if (App.writeSdCard) {
            //Set SDCard when save data
            KeyChainStore.getInstance().put(jsonKey, value);
        } else {
            SharedPrefs.putString(jsonKey, value);
        }
    }


    /**
     * 解析广告
     */
    final void parseAdJson() {
        // jsonStarted is set first, so a later zip completion in the same cycle skips parsing. An
        // empty file skips everything silently. Any exception, including one thrown from a
        // subclass hook, deletes the cached folder.
        try {
            jsonStarted = true;
            String jsonData = readJsonFile();
            AppLog.errorTagged(logTag, "json数据: " + jsonData);

            if (!TextUtils.isEmpty(jsonData)) {
                jsonStartTime = System.currentTimeMillis();
                Gson gson = new Gson();
                ADJsonBean adjsonBean = gson.fromJson(jsonData, ADJsonBean.class);

                onJsonParsed(adjsonBean);
                // The reset falls between the two hooks, so only work done in onSelectionReady
                // survives into buildAdData.
                selectedAds = new ArrayList<>();
                addedCount = 0;
                selfAdAddedCount = 0;

                onSelectionReady();
                buildAdData();
            }
        } catch (Exception e) {
            //解析失败清空文件夹
            removeLocalResources(folderPath);
            e.printStackTrace();
        }
    }

    /**
     * Splits selectedAds by adType; entries that are neither "ad" nor "selfad" are dropped.
     * onAdDataReady is called even when nothing was selected.
     */
    private void buildAdData() {
        //解析完毕
        ADDateBean adDateBean = new ADDateBean();
        if (hasItems(selectedAds)) {
            List<ADDetailBean> ad = new ArrayList<>();
            List<ADDetailBean> selfad = new ArrayList<>();
            for (ADDetailBean bean : selectedAds) {
                if ("ad".equals(bean.getAdType())) {
                    ad.add(bean);
                } else if ("selfad".equals(bean.getAdType())) {
                    selfad.add(bean);
                }
            }
            adDateBean.setAd(ad);
            adDateBean.setSelfad(selfad);

            String str = new Gson().toJson(adDateBean);
            AppLog.errorTagged(logTag, "adDateBean = " + new Gson().toJson(str));
        } else {
            AppLog.errorTagged(logTag, "无满足条件广告");
        }

        onAdDataReady(adDateBean);
    }


    /**
     * Pending ads are not checked against blocked packages; classifyAds still stops as soon as the
     * selection is full.
     */
    private void processAdList() {
        if (hasItems(pendingAds)) {
            classifyAds(pendingAds, "ad");
        }
    }

    /**
     * removeExcludedApps changes nativeSelfAds in place, so the blocked entries stay removed
     * afterwards.
     */
    private void processNativeList() {
        if (hasItems(nativeSelfAds) && !isFull()) {
            removeExcludedApps(nativeSelfAds);
            classifyAds(nativeSelfAds, "selfad");
        }
    }

    protected void processPublicList() {
        if (hasItems(publicSelfAds) && !isFull()) {
            removeExcludedApps(publicSelfAds);
            classifyAds(publicSelfAds, "selfad");
        }
    }

    /**
     * filterBlackList runs first because it may clear the black list or drop outdated entries;
     * removeBlacklistedApps then reads the updated list.
     */
    private void processReturnList() {
        filterBlackList();
        if (hasItems(returnSelfAds) && !isFull()) {
            removeExcludedApps(returnSelfAds);
            removeBlacklistedApps(returnSelfAds);
            classifyAds(returnSelfAds, "selfad");
        }
    }

    /**
     * Fills only self slots: public entries first, then return entries; ad slots stay unused.
     */
    void processSelfAdsOnly() {
        processPublicList();
        processReturnList();
    }

    /**
     * Only pending ads are considered.
     */
    void processAdOnly() {
        processAdList();
    }

    /**
     * Only public self ads are considered, without the black list.
     */
    void processPublicOnly() {
        processPublicList();
    }

    /**
     * The call order sets the priority, because every step stops once isFull is true: ads first,
     * then native, public and return self ads.
     */
    void processAllLists() {
        processAdList();
        processNativeList();
        processPublicList();
        processReturnList();
    }

    /**
     * Like processAllLists, but native self ads are never considered.
     */
    void processExceptNative() {
        processAdList();
        processPublicList();
        processReturnList();
    }

    /**
     * 读取黑名单，筛选满足条件的自家选项
     */
    private void filterBlackList() {
        // Builds the set of stored black-list keys plus AdManager's blocked packages. If every
        // return ad is in that set, the rotation has finished, and rotateCycle records the time
        // and clears the list; otherwise, entries for updated apps are removed.
        boolean filtered = true;
        List<BlackAppBean> list = readBlackList();//获取本地黑名单
        // 筛选满足条件的自家选项
        List<String> aList = new ArrayList<>();
        // With no stored black list there is nothing to rotate or prune, and the block list alone
        // does not trigger a rotation.
        if (list == null || list.size() == 0)
            return;
        //判断本地黑名单和屏蔽Appkey
        for (BlackAppBean bean : list) {
            aList.add(bean.getAppKey());
        }
        for (String key : AdManager.getInstance().blockedPackages) {
            aList.add(key);
        }
        //去重复
        List<String> newList = new ArrayList<>();
        for (String item : aList) {
            if (Collections.frequency(newList, item) < 1)
                newList.add(item);
        }

        // filtered stays true only when every return ad is covered; for example, return ads A and
        // B, with A black-listed and B blocked, clears the list. An empty returnSelfAds also
        // leaves it true.
        for (ADDetailBean bean : returnSelfAds) {
            if (!newList.contains(bean.getAppKey())) {
                filtered = false;
            }
        }

        if (filtered) {
            //全部屏蔽，清空黑名单，记录时间
            rotateCycle();
        } else {
            removeUpdatedBlack(list);
        }
    }

    /**
     * 在黑名单中移除跟新内容后比对有变化的App
     */
    private void removeUpdatedBlack(List<BlackAppBean> list) {
        // Drops a black-list entry when the same app key now carries a different update time, so
        // an updated app can be shown again. The list is saved even when nothing changed, and an
        // emptied list deletes the key.
        if (list.size() == 0) return;
        //移除update_time有变化(更改)的app
        for (ADDetailBean bean : returnSelfAds) {
            Iterator<BlackAppBean> bIterator = list.iterator();
            while (bIterator.hasNext()) {
                BlackAppBean b = bIterator.next();
                if (b.getAppKey()
                        .equals(bean.getAppKey())) {
                    if (!b.getUpdateTime()
                            .equals(bean.getUpdateTime())) {
                        bIterator.remove();
                    }
                }
            }
        }

        //移除更新后黑名单和更新
        saveBlackList(list);
    }

    /**
     * Overwrites adType on every visited bean, including skipped ones. Beans inside their time
     * range count against adLimit through addSplashAd, even self ads; beans that have not started
     * count against selfAdLimit; expired beans are skipped.
     */
    protected void classifyAds(List<ADDetailBean> sourceList, String adTypeValue) {
        for (ADDetailBean bean : sourceList) {
            if (isFull()) {
                break;
            }
            bean.setAdType(adTypeValue);

            if (AdKeyUtil.isInTimeRange(bean.getStartTime(), bean.getEndTime())) {
                addSplashAd(bean);
            } else if (AdKeyUtil.notStarted(bean.getStartTime())) {
                AppLog.errorTagged(logTag, "未开始 ident==" + bean.getIdent());
                addSelfAd(bean);
            }
        }
    }

    /**
     * Uses equality rather than >=, which works because each add is capped separately, so the size
     * can never pass the sum.
     */
    private boolean isFull() {
        return selectedAds != null && selectedAds.size() == adLimit + selfAdLimit;
    }

    /**
     * Removes through the iterator, so the list can shrink during the loop; the source list is
     * changed in place.
     */
    private void removeExcludedApps(List<ADDetailBean> sourceList) {
        for (String adkey : AdManager.getInstance().blockedPackages) {
            if (sourceList != null && sourceList.size() > 0) {
                Iterator<ADDetailBean> iterator = sourceList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getAppKey().equals(adkey)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Same in-place removal, using the stored black list; with no stored list, nothing is removed.
     */
    private void removeBlacklistedApps(List<ADDetailBean> sourceList) {
        List<BlackAppBean> list = readBlackList();
        if (list != null && list.size() > 0) {
            for (BlackAppBean bean : list) {
                if (sourceList != null && sourceList.size() > 0) {
                    Iterator<ADDetailBean> li = sourceList.iterator();
                    while (li.hasNext()) {
                        if (li.next().getAppKey().equals(bean.getAppKey())) {
                            li.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Beyond adLimit the bean is dropped silently.
     */
    private void addSplashAd(ADDetailBean bean) {
        if (addedCount < adLimit) {
            addedCount++;
            selectedAds.add(bean);
        }
    }

    /**
     * Beyond selfAdLimit the bean is dropped silently; it counts separately from addSplashAd.
     */
    public void addSelfAd(ADDetailBean bean) {
        if (selfAdAddedCount < selfAdLimit) {
            selfAdAddedCount++;
            selectedAds.add(bean);
        }
    }


    /**
     * 筛选满足条件的app显示(国内，IP城市,详细城市)
     *
     * @param list 来自json广告原始列表
     */
    protected List<ADDetailBean> filterByShowAndRegion(List<ADDetailBean> list) {
        // Keeps the original order. A bean stays only if this app's appId is in its showApps list
        // and the region matches; an empty input returns an empty list.
        List<ADDetailBean> result = new ArrayList<>();
        if (list.size() > 0) {//获取满足条件的自家app
            result = new ArrayList<>();
            for (ADDetailBean data : list) {
                AppLog.errorTagged(logTag, "isPushApp = " + isShowAppMatch(data.getShowApps()));
                AppLog.errorTagged(logTag, "locationRight = " + isRegionMatch(data));
                if (isShowAppMatch(data.getShowApps()) && isRegionMatch(data)) {//该app要显示在此app上
                    //满足条件
                    AppLog.errorTagged(logTag, "ad ident = " + data.getIdent());
                    result.add(data);
                }
            }
        }
        return result;
    }

    /**
     * Like filterByShowAndRegion, but the second test is the app's channel instead of the region.
     */
    protected List<ADDetailBean> filterByShowAndChannel(List<ADDetailBean> list) {
        List<ADDetailBean> result = new ArrayList<>();
        if (list.size() > 0) {//获取满足条件的自家app
            result = new ArrayList<>();
            for (ADDetailBean data : list) {
                if (isShowAppMatch(data.getShowApps()) && isChannelMatch(data.getChannel())) {//该app要显示在此app上
                    //满足条件
                    AppLog.errorTagged(logTag, "inde ident = " + data.getIdent());
                    result.add(data);
                }
            }
        }
        return result;
    }


    /**
     * 判断当前开关弹出活动是否是渠道选择的使用
     *
     * @param channelAll channelAll
     */
    private boolean isChannelMatch(String channelAll) {
        // An empty value on either side never matches; otherwise it is an exact token match.
        if (TextUtils.isEmpty(channelAll) || TextUtils.isEmpty(App.getApp().channel)) {//为空，不弹
            return false;
        }
        return containsValue(channelAll, App.getApp().channel);
    }

    /**
     * 判断当前开关弹出活动是否是此app选择的上面使用
     *
     * @param appAll
     * @return
     */
    private boolean isShowAppMatch(String appAll) {
        // The same rule applied to App.appId.
        if (TextUtils.isEmpty(appAll) || TextUtils.isEmpty(App.getApp().appId)) {//为空，不弹
            return false;
        }
        return containsValue(appAll, App.getApp().appId);
    }

    /**
     * 判断自家app是否在此IP 国家/省份/城市
     *
     * @param data 来自json广告原始列表 广告信息封装类
     * @return
     */
    private boolean isRegionMatch(ADDetailBean data) {
        // The country "中国" matches everywhere. Otherwise, the city or province from the last
        // successful manifest must appear in the bean's list; before any response both are null,
        // so this is false.
        if ("中国".equals(data.getRegionCountry())) {
            return true;
        }

        return isCityMatch(data.getRegionCity()) || isProvinceMatch(data.getRegionProvince());
    }

    /**
     * 选择城市城市是否在此app IP城市
     *
     * @param selfAppCity 选择的城市 逗号分隔
     * @return 该app ip是否在自家app选择的城市
     */
    private boolean isCityMatch(String selfAppCity) {
        // An empty IP city or an empty target list means no match.
        if (TextUtils.isEmpty(city)) {
            return false;
        }
        if (TextUtils.isEmpty(selfAppCity)) {
            return false;
        }

        return containsValue(selfAppCity, city);
    }

    /**
     * 选择省份是否在此app IP 省份
     *
     * @param selfAppProvince 选择的省份 逗号分隔
     * @return 该app ip是否在自家app
     */
    private boolean isProvinceMatch(String selfAppProvince) {
        if (TextUtils.isEmpty(province)) {
            return false;
        }
        if (TextUtils.isEmpty(selfAppProvince)) {
            return false;
        }
        return containsValue(selfAppProvince, province);
    }

    /**
     * 判断某歌值是否存在于某个逗号分隔的字符串里面
     *
     * @param appAll
     * @param app
     * @return
     */
    private boolean containsValue(String appAll, String app) {
        // Splits on commas without trimming and compares case-sensitively: "a,b,c" contains "b",
        // but "a, b" does not contain "b".
        boolean contain = false;
        String[] appKeys = appAll.split(",");
        if (appKeys.length > 0) {
            //允许的轮播app
            for (String key : appKeys) {
                if (key.equals(app)) {
                    contain = true;
                    break;
                }
            }
        }
        return contain;
    }

    /**
     * 读取json zip包中获取解压过后的json文件
     *
     * @return jsonStr
     */
    protected String readJsonFile() {
        // Lines are joined without separators. A missing or unreadable file returns whatever was
        // read so far, usually "", which parseAdJson treats as "nothing to parse".
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String result = "";
        String str = "";

        // folderPath already ends with "/", so this is the folder plus "<jsonFileName>.json".
        String jsonPath = folderPath + jsonFileName + ".json";
        try {
            fis = new FileInputStream(jsonPath);
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);

            while ((str = br.readLine()) != null) {
                result += str;
            }

            AppLog.error(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.close(br);
            IoUtil.close(isr);
            IoUtil.close(fis);
        }

        return result;
    }


    /**
     * Ads are walked first; self ads start only after the ad list has been emptied by markShown.
     * For example, two ads lead to two prepare steps and then applySelfAdData.
     */
    void applyAdData(ADDateBean data) {
        this.adData = data;
        adList = adData.getAd();
        adCount = 0;
        if (adList != null) {
            adCount = adList.size();
        }
        // adCount is reset here, so a value from an earlier call cannot survive when getAd()
        // returns null.
        if (adCount > 0) {
            adReadyList = new ArrayList<>();
            showNextAd();
        } else {
            applySelfAdData();
        }
    }

    /**
     * With no self ads, saveAdList still runs, so stored lists for empty categories are removed.
     */
    private void applySelfAdData() {
        selfAdList = adData.getSelfad();
        if (selfAdList != null) {
            selfAdCount = selfAdList.size();
        }
        if (selfAdCount > 0) {
            classifySelfAds();
        } else {
            saveAdList();
        }
    }

    /**
     * Skips ads entirely; when there are no self ads, only the age lists are saved, and adListKey
     * and independentKey are left untouched.
     */
    void applySelfOnlyData(ADDateBean data) {
        this.adData = data;
        selfAdList = adData.getSelfad();
        if (selfAdList != null) {
            selfAdCount = selfAdList.size();
        }
        if (selfAdCount > 0) {
            classifySelfAds();
        } else {
            saveAgeList();
        }
    }

    /**
     * Unlike applyAdData, an empty ad list goes straight to saveAdList, and self ads are not
     * processed from here.
     */
    public void applyAdsFirst(ADDateBean data) {
        this.adData = data;
        adList = adData.getAd();
        adReadyList = new ArrayList<>();
        if (adList != null) {
            adCount = adList.size();
        }
        if (adCount > 0) {
            showNextAd();
        } else {
            saveAdList();
        }
    }

    /**
     * Always takes the head, because markShown removes each readied entry; this assumes a
     * non-empty list.
     */
    void showNextAd() {
        currentAd = adList.get(0);
        prepareAd();
    }

    /**
     * 筛选开屏类自家app，通龄，单龄的列表
     */
    private void classifySelfAds() {
        // Sorts self ads by media type into three queues; other types are ignored. The chain then
        // starts at the splash queue and falls through to all-age, single-age and finally saving.
        if (!hasItems(selfAdList)) return;
        for (ADDetailBean item : selfAdList) {
            if (isIndependent(item)) {//没有年龄属性
                if (independentSplashAds == null) {
                    independentSplashAds = new ArrayList<>();
                    independentReady = new ArrayList<>();
                }
                //记录每个广告位的数据 开屏
                independentSplashAds.add(item);
            } else if (isAgeGroupAd(item)) {//通龄
                if (ageAds == null) {
                    ageAds = new ArrayList<>();
                    ageAdsReady = new ArrayList<>();
                }
                //记录每个广告位的数据 通龄
                ageAds.add(item);
            } else if (isOneAgeAd(item)) {//单龄
                if (ageOneAds == null) {
                    ageOneAds = new ArrayList<>();
                    ageOneReady = new ArrayList<>();
                }
                //记录每个广告位的数据 单龄
                ageOneAds.add(item);
            }
        }
        // nextIndependent falls through to nextAge and nextOneAge when its queue is empty.
        nextIndependent();
    }

    /**
     * Called after an entry is ready: ads move on through markShown, self ads through their
     * category queue.
     */
    void handleNextData() {
        AppLog.errorTagged(logTag, "handlerNextData");
        if ("ad".equals(currentAd.getAdType())) {//如果是广告，继续下一个
            markShown();
        } else {//如果是自家app
            dispatchCurrent();
        }
    }

    /**
     * 根据当前item所属类别添加到显示队列
     */
    void dispatchCurrent() {
        // A self ad whose media type is not "1", "2" or "3" matches no branch, and the walk stops
        // here.
        if (isIndependent(currentAd)) {//开屏
            addToIndependent();
        } else if (isAgeGroupAd(currentAd)) {//通龄
            addToAge();
        } else if (isOneAgeAd(currentAd)) {//单龄
            addToOneAge();
        }
    }

    /**
     * 将当前广告加入已准备列表
     */
    public void markShown() {
        // Saves after every ad, so progress survives even if a later step never completes.
        adReadyList.add(currentAd);//添加广告到队列
        adList.remove(currentAd);//从广告列表移除已添加的
        saveAdList();//保存广告集合
        // After the last ad, the self ads follow; otherwise the next head is prepared.
        if (adList.size() == 0) {//广告列表没有了
            applySelfAdData();
        } else {
            showNextAd();
        }
    }

    /**
     * 添加到开屏队列
     */
    private void addToIndependent() {
        // The entry is the queue head, so removing it exposes the next item for nextIndependent.
        independentReady.add(currentAd);//添加到该开屏广告集合
        independentSplashAds.remove(currentAd);//从总开屏广告集合移除
        nextIndependent();
    }

    /**
     * 添加到通龄队列
     */
    private void addToAge() {
        ageAdsReady.add(currentAd);//添加到该通龄广告集合
        ageAds.remove(currentAd);//从总通龄广告集合移除
        nextAge();
    }

    /**
     * 添加到单龄队列
     */
    private void addToOneAge() {
        ageOneReady.add(currentAd);//添加到该单龄广告集合
        ageOneAds.remove(currentAd);//从总单龄广告集合移除
        nextOneAge();
    }

    /**
     * 下一个开屏广告
     */
    private void nextIndependent() {
        // Each queue is drained head first; once all three are empty, saveAdList writes every
        // ready list.
        if (hasItems(independentSplashAds)) {
            //有开屏数据
            currentAd = independentSplashAds.get(0);
            prepareAd();
        } else {
            //迭代开屏类全部完毕
            nextAge();

        }
    }

    /**
     * 下一个通龄广告
     */
    private void nextAge() {
        if (hasItems(ageAds)) {
            //有通龄数据
            currentAd = ageAds.get(0);
            prepareAd();
        } else {
            //迭代通龄类全部完毕
            nextOneAge();
        }
    }

    /**
     * 下一个单龄广告
     */
    private void nextOneAge() {
        if (hasItems(ageOneAds)) {
            //有单龄数据
            currentAd = ageOneAds.get(0);
            prepareAd();
        } else {
            //迭代单龄类全部完毕
            saveAdList();
        }
    }

    /**
     * 准备当前数据，如果是自家app的设置image的完整路径
     */
    void prepareAd() {
        // With no current entry, nothing is prepared and nothing continues.
        if (currentAd == null) return;
        // Ads use the ad folder, AD_FOLDER_PUB on SD or "/v4bbgg/" internally. Self ads use
        // SELFAD_FOLDER_PUB only when isSdCardAd is true and "/v4bbzmt/" otherwise, so splash self
        // ads stay internal even when SD is enabled.
        String zmtPath = isAdType(currentAd) ? App.writeSdCard ? PluginJalnorenAd.AD_FOLDER_PUB : "/v4bbgg/" : isSdCardAd(currentAd) ? PluginJalnorenAd.SELFAD_FOLDER_PUB : "/v4bbzmt/";
        //获取相对路径
        setFileAndPath(zmtPath);

        //获取完整路径
        if (isSdCardAd(currentAd)) {
            //获取完整路径 SD卡
            currentAd.setFolderPath(AppPaths.SDCARD_ROOT + currentAd.getRelativePath());
        } else {
            //获取完整路径 内置存储
            currentAd.setFolderPath(AppPaths.DATA_ROOT + currentAd.getRelativePath());
        }

        //下载
        downloadOrUse();
    }

    /**
     * 判断当前的数据存放路径 true: sd卡 false : 内置存储
     *
     * @param ad 当前广告
     */
    boolean isSdCardAd(ADDetailBean ad) {
        //开屏类存放到内置存储
        return App.writeSdCard && !isIndependent(ad);//true: sd卡
    }

    /**
     * 获取相对路径，和文件名
     *
     * @param path 相对路
     */
    public void setFileAndPath(String path) {
        // Example: image "x/y/pic.png" gives file name "pic.png", and the folder becomes path +
        // moduleName + the last segment of ident.
        currentAd.setFileName(baseName(StringUtil.getFileName(currentAd.getImage())));
        currentAd.setRelativePath(path + moduleName + baseName(currentAd.getIdent()));//--->>/v4bbzmt/ZMT_YDMQ6/5-5-5_1或者/v4bbgg/GG_YDMQ6/6-6-6_1
    }

    /**
     * 取名称的最后一段，使其只作为单个文件(夹)名使用
     */
    private String baseName(String name) {
        // Keeps only the part after the last separator, so "a/b" becomes "b"; null stays null.
        return name == null ? null : new File(name).getName();
    }

    /**
     * 如果该广告准备完毕就显示图片，否则先下载
     * 如果该广告所属类别自家app，设置图片的完整路劲
     */
    void downloadOrUse() {
        //基于数据状态和详情，确定下载还是使用已有文件
        try {
            // If the files are current, the entry is used at once and the walk continues.
            // Otherwise the folder is emptied and the work is handed to onAdDownload. An exception
            // anywhere stops the walk, with only a stack trace.
            if (isAdReady(currentAd)) {
                //如果已存在且更新时间正常,表示已经存在且已经更新完毕，直接显示图片
                onAdReady(currentAd);
                //保存更新时间
                saveUpdateTime(currentAd);
                //继续下一个数据
                handleNextData();
            } else {
                //如果文件夹存在，但是文件夹没有更新时间，先删除改zmt文件夹
                if (isSdCardAd(currentAd)) {
                    // The trailing slash makes FileUtil act on the folder itself.
                    FileUtil.resetSdFolder(currentAd.getRelativePath() + "/");
                } else {
                    FileUtil.resetInternalFolder(currentAd.getRelativePath() + "/");
                }
                //下载图片或者video
                onAdDownload(currentAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前自家app文件和更新时间是否准备完毕
     *
     * @param data 自家app对象
     * @return true 可以使用
     */
    protected boolean isAdReady(ADDetailBean data) {
        // Existence is read before isNeedUpdateTime, which may delete the folder; both must pass,
        // and any exception means "not ready".
        boolean isReady = false;
        try {

            // Both checks always run, so a stale update time deletes the folder even when the file
            // exists.
            boolean fileExits = isFileExists(data);
            boolean result = isNeedUpdateTime(data);
            AppLog.errorTagged(logTag, "exits = " + fileExits);
            AppLog.errorTagged(logTag, "result = " + result);
            //文件存在且更新时间相同，表示原来的文件完好,不要更新，直接加载
            if (fileExits && !result) {
                isReady = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isReady;
    }

    /**
     * 判断文件夹下面相应的zmt文件是否存在
     *
     * @param data
     * @return
     */
    protected boolean isFileExists(ADDetailBean data) {
        // Joins the entry's folder and file name and checks the storage that isSdCardAd selects.
        String path = data.getRelativePath() + "/" + data.getFileName();//--->>/v4bbzmt/ZMT_YDMQ6/6-6-6_1/ydmq6.png 拼接data.getRelativePath()和data.getFileName()
        return isSdCardAd(data) ? FileUtil.existsOnSdCard(path) : FileUtil.existsInternal(path);
    }

    /**
     * The SD or internal choice here depends only on App.writeSdCard, not on isSdCardAd;
     * isFileExists goes by isSdCardAd, so splash ads are looked up in internal storage.
     */
    boolean checkFileExists(String relativePath) {
        boolean isExit = false;
        try {
            if (App.writeSdCard) {//SD卡
                isExit = FileUtil.existsOnSdCard(relativePath);
            } else {//内置存储
                isExit = FileUtil.existsInternal(relativePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExit;
    }

    /**
     * 判断本地json更新时间(与本地比较，判断文件夹修改时间和updateTime来确定)
     */
    protected boolean isLocalUpToDate(ADDetailBean ad, String dirPath) {
        //和本地(保存字符串的创建时间和更新时间)比较
        boolean result = false;//文件夹修改时间正常，false:不需要重新删除文件夹;true:需要重新删除文件夹
        // The reverse sense of isAdOutdated: true means the folder seconds and update time both
        // match. An empty stored value deletes dirPath and returns false.
        String infoLocal = getLocalTimeValue(ad);

        //初始化判断
        if (TextUtils.isEmpty(infoLocal)) {
            removeLocalResources(dirPath);
            result = false;
            return result;
        }

        //精确到秒（去掉毫秒数）
        String localFileTime = "";
        String localUpdateTime = "";
        String[] split = infoLocal.split("\\|");
        if (split.length == 2) {
            localFileTime = split[0];
            localUpdateTime = split[1];
        }

        //该页面数据和内存数据比较
        String folderUpdateTime = "" + new File(dirPath).lastModified() / 1000L;
        String timeFile = folderUpdateTime;

        // Example: stored "1700|u1", folder time 1700 s and update time "u1" give true, and "1700"
        // is copied to the bean.
        if ((timeFile.equals(localFileTime) && ad.getUpdateTime().equals(localUpdateTime)) ) {
            //表示上次文件夹未被修改
            result = true;
            ad.setModifiedTime(localFileTime);
        } else {//删除文件夹下面所有文件，重新下载
            removeLocalResources(dirPath);
            result = false;
        }
        return result;
    }

    /**
     * 判断本地更新时间和内存更新时间是否一致
     *
     * @param data data
     * @return true:改变 false:没改变
     */
    private boolean isNeedUpdateTime(ADDetailBean data) {
        // Compares the whole stored value with the update time, which is the plain form
        // saveUpdateTime writes; a mismatch or an empty value deletes the entry's folder.
        boolean changed = false;
        String saveTime = getLocalTimeValue(data);
        // A stored "seconds|update" value never equals a bare update time, so that form always
        // counts as changed here.
        if (TextUtils.isEmpty(saveTime) || !data.getUpdateTime().equals(saveTime)) {
            //删除文件夹下面所有文件，重新下载
            removeLocalResources(data.getFolderPath());
            changed = true;
        } else {
            changed = false;
        }
        return changed;
    }

    /**
     * 保存状态
     */
    protected void saveAdList() {
        // Always writes to SharedPrefs, whatever App.writeSdCard is. It then chains through the
        // splash and age saves, so one call updates all four stored lists.
        AppLog.errorTagged(logTag, "upDateAd");
        if (hasItems(adReadyList)) {
            String strLocal = SharedPrefs.getString(adListKey, "");
            String data = new Gson().toJson(adReadyList);

            // Writes only when the JSON differs from what is stored, avoiding needless writes.
            if (!TextUtils.isEmpty(data) && !strLocal.equals(data)) {//广告有更新
                SharedPrefs.putString(adListKey, data);
            }
        } else {
            SharedPrefs.remove(adListKey);
        }
        saveIndependentList();
    }

    /**
     * An empty or missing ready list deletes the stored key instead of storing "[]".
     */
    private void saveIndependentList() {
        AppLog.errorTagged(logTag, "upDateIndependent");
        if (hasItems(independentReady)) {//有准备好的开屏类数据
            //开屏
            String strLocalIndependent = SharedPrefs.getString(independentKey, "");
            String dateIndependent = new Gson().toJson(independentReady);

            if (!TextUtils.isEmpty(dateIndependent) && !strLocalIndependent.equals(dateIndependent)) {//开屏有更新
                SharedPrefs.putString(independentKey, dateIndependent);
            }
        } else {//没有准备好的开屏类数据
            SharedPrefs.remove(independentKey);
        }
        saveAgeList();
    }

    /**
     * Storage follows App.writeSdCard through readLocalData and saveLocalData, unlike the ad and
     * splash lists.
     */
    private void saveAgeList() {

        AppLog.errorTagged(logTag, "upDateAllAge");
        //独立开屏数据保存完毕
        if (hasItems(ageAdsReady)) {//有准备好的通龄类数据
            //通龄
            String strLocal = readLocalData(allAgeKey);
            String data = new Gson().toJson(ageAdsReady);
            if (!strLocal.equals(data)) //通龄有更新
                saveLocalData(allAgeKey, data);
        } else {//没有准备好的通龄类数据
            removeLocalData(allAgeKey);
        }
        saveOneAgeList();
    }

    /**
     * The key is the prefix plus AdManager's current age; for example, "selfad_2_" with age "3"
     * gives "selfad_2_3". The local variable shadows the allAgeKey field.
     */
    private void saveOneAgeList() {
        AppLog.errorTagged(logTag, "upDateOneAge");
        //单龄
        String allAgeKey = oneAgeKeyPrefix + AdManager.getInstance().age;
        if (hasItems(ageOneReady)) {
            String strLocal = readLocalData(allAgeKey);
            String data = new Gson().toJson(ageOneReady);
            if (!strLocal.equals(data))//单年龄有更新
                if (App.writeSdCard) {//SD卡
                    AdConfigCache.getInstance().putZmt(allAgeKey, data);
                } else {//内置
                    SharedPrefs.putString(allAgeKey, data);
                }

        } else {
            removeLocalData(allAgeKey);
        }
    }

    /**
     * Must run while image still holds the server path, because a successful download rewrites it
     * to the local file.
     */
    protected String buildImagePath(ADDetailBean bean) {
        return AdManager.getInstance().mainUrl + bean.getImage();
    }

    /**
     * Every call starts its own thread; the URL and folder are built on that thread.
     */
    protected void downloadImage(ADDetailBean bean, String fileName, DownloadCallback callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String downloadUrl = buildImagePath(bean);
                String fileFolder = buildLocalPath(bean);
                startDownload(bean, downloadUrl, fileName, fileFolder, callback);
            }
        }).start();
    }

    /**
     * The zip name is recorded on the bean before the thread starts, so it is available once the
     * download finishes.
     */
    protected void downloadZip(ADDetailBean bean, String fileName, String zipUrl, DownloadCallback callback) {

        bean.setZipName(baseName(StringUtil.getFileName(zipUrl)));

        new Thread(new Runnable() {
            @Override
            public void run() {
                String downloadUrl = AdManager.getInstance().mainUrl + zipUrl;
                String fileFolder = buildLocalPath(bean);
                startDownload(bean, downloadUrl, fileName, fileFolder, callback);
            }
        }).start();
    }

    /**
     * The video name is recorded on the bean first; the URL is mainUrl plus the server video path.
     */
    protected void downloadVideo(ADDetailBean bean, String fileName, DownloadCallback callback) {

        bean.setVideoName(baseName(StringUtil.getFileName(bean.getVideo())));

        new Thread(new Runnable() {
            @Override
            public void run() {
                String downloadUrl = AdManager.getInstance().mainUrl + bean.getVideo();
                String fileFolder = buildLocalPath(bean);
                startDownload(bean, downloadUrl, fileName, fileFolder, callback);
            }
        }).start();
    }

    /**
     * Ad-type entries at position 1 skip the network check. In every other case, no network means
     * nothing happens and none of the callbacks fire.
     */
    private void startDownload(ADDetailBean bean, String downloadUrl, String fileName, String fileFolder, final DownloadCallback callback) {
        if ((1 == adPosition && "ad".equals(bean.getAdType())) || NetworkUtil.isNetworkAvailable()) {

            AppLog.errorTagged(logTag, "开始下载 ident = " + bean.getIdent());
            //开始
            callback.onStart(bean);
            DownloadInfo info = DownloadManager2.getInstance().createInfo(downloadUrl, null, fileName, fileFolder);

            DownloadManager2.getInstance().startThreaded(info, new DownloadManager2.DownloadCallback() {
                @Override
                public void onDownloadCallback(DownloadInfo info) {
                    // The image path is rewritten before onSuccess, so the callback already sees
                    // the local file path.
                    if (info.state == DownloadManager2.STATE_COMPLETED) {//下载完成
                        setImagePath(bean, fileFolder);
                        AppLog.errorTagged(logTag, "下载成功 ident = " + bean.getIdent());
                        callback.onSuccess(bean, info);
                    } else if (info.state == DownloadManager2.STATE_FAILED) {//下载失败
                        AppLog.errorTagged(logTag, "下载失败 ident = " + bean.getIdent());
                        callback.onFailure(bean, info);

                        // The retry count is reported after onFailure has run.
                        AdKeyUtil.reportDownloadError(info.retryCount + "");
                    }
                }
            });
        }
    }

    /**
     * 设置该广告的图片完整路径
     *
     * @param ad
     * @param path
     */
    void setImagePath(ADDetailBean ad, String path) {
        // Example: folder "/root/v4bbzmt/M/7" and file "pic.png" give "/root/v4bbzmt/M/7/pic.png".
        ad.setImage(path + "/" + ad.getFileName());
    }

    /**
     * Media type "1" marks a splash entry; such entries are always stored internally.
     */
    boolean isIndependent(ADDetailBean ad) {
        return "1".equals(ad.getMediaType());
    }

    private boolean isAgeGroupAd(ADDetailBean ad) {
        return "2".equals(ad.getMediaType());
    }

    private boolean isOneAgeAd(ADDetailBean ad) {
        return "3".equals(ad.getMediaType());
    }

    private boolean isAdType(ADDetailBean ad) {
        return "ad".equals(ad.getAdType());
    }

    /**
     * Stores "seconds|updateTime", the format isAdOutdated and isLocalUpToDate parse; on SD it
     * uses the gg store regardless of ad type.
     */
    void saveModifiedTime(ADDetailBean bean, String path) {
        String folderUpdateTime = "" + new File(path).lastModified() / 1000L;
        AppLog.errorTagged(logTag, "saveLocalTime path" + path);
        AppLog.errorTagged(logTag, "saveLocalTime time" + folderUpdateTime);
        bean.setModifiedTime(folderUpdateTime);
        // For example, folder time 1700 and update time "u1" give "1700|u1".
        String timeAll = bean.getModifiedTime() + "|" + bean.getUpdateTime();
        String key = buildLocalKey(bean);

        if (App.writeSdCard) {
            AdConfigCache.getInstance().putGg(key, timeAll);
        } else {
            SharedPrefs.putString(key, timeAll);
        }
    }

    /**
     * Both branches build the same key; for example, type "selfad", position 2 and ident "7" give
     * "selfad_save_2_7".
     */
    String buildLocalKey(ADDetailBean bean) {
        String key = "ad".equals(bean.getAdType()) ?
                bean.getAdType() + "_save_" + adPosition + "_" + bean.getIdent() :
                bean.getAdType() + "_save_" + adPosition + "_" + bean.getIdent();
        return key;
    }

    String getLocalTimeValue(ADDetailBean bean) {
        String value = "";
        String key = buildLocalKey(bean);
        AppLog.errorTagged(logTag, "getLocalTime key = " + key);

        // On SD, types other than "ad" and "selfad" return "".
        if (App.writeSdCard) {//SD卡
            if ("ad".equals(bean.getAdType())) {
                value = AdConfigCache.getInstance().getGg(key);//创建时间+更新时间
            } else if ("selfad".equals(bean.getAdType())) {
                value = AdConfigCache.getInstance().getZmt(key);
            }
        } else {//内置
            value = SharedPrefs.getString(key, "");
        }
        return value;
    }

    /**
     * Stores the bare update time, the format isNeedUpdateTime compares against.
     */
    void saveUpdateTime(ADDetailBean bean) {
        String timeUpdate = bean.getUpdateTime();
        String timeKey = buildLocalKey(bean);
        if (App.writeSdCard) {//SD卡
            if ("selfad".equals(bean.getAdType())) {
                AdConfigCache.getInstance().putZmt(timeKey, timeUpdate);
            } else if ("ad".equals(bean.getAdType())) {
                AdConfigCache.getInstance().putGg(timeKey, timeUpdate);
            }
        } else {//内置
            SharedPrefs.putString(timeKey, timeUpdate);
        }
    }

    /**
     * Chooses the root with isSdCardAd, matching the choice made in prepareAd.
     */
    protected String buildLocalPath(ADDetailBean bean) {
        return isSdCardAd(bean) ? AppPaths.SDCARD_ROOT + bean.getRelativePath() : AppPaths.DATA_ROOT + bean.getRelativePath();
    }

    /**
     * Builds the JSON by hand, with fixed field names: openUrl goes under "appLink", id under
     * "adID", and the image comes through getImageField so that subclasses can override it.
     */
    String buildAdJson(ADDetailBean data) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"adType\":\"");
        stringBuilder.append(data.getAdType());
        stringBuilder.append("\",\"mediaage\":\"");
        stringBuilder.append(data.getMediaAge());
        stringBuilder.append("\",\"vertiserId\":\"");
        stringBuilder.append(data.getVertiserId());
        stringBuilder.append("\",\"appKey\":\"");
        stringBuilder.append(data.getAppKey());
        stringBuilder.append("\",\"appName\":\"");
        stringBuilder.append(data.getAppName());
        stringBuilder.append("\",\"appLink\":\"");
        stringBuilder.append(data.getOpenUrl());
        stringBuilder.append("\",\"appImagePath\":\"");
        stringBuilder.append(getImageField(data));
        stringBuilder.append("\",\"openType\":\"");
        stringBuilder.append(data.getOpenType());
        stringBuilder.append("\",\"adID\":\"");
        stringBuilder.append(data.getId());
        stringBuilder.append("\",\"mediatype\":\"");
        stringBuilder.append(data.getMediaType());

        stringBuilder.append("\",\"updateTime\":\"");
        stringBuilder.append(data.getUpdateTime());

        stringBuilder.append("\",\"exposure_url\":\"");
        stringBuilder.append(data.getExposureUrl());
        stringBuilder.append("\",\"appSize\":\"");
        stringBuilder.append(data.getAppSize());
        stringBuilder.append("\",\"click_url\":\"");
        stringBuilder.append(data.getClickUrl());
        stringBuilder.append("\"");
        stringBuilder.append("}");

        return stringBuilder.toString();
    }

    /**
     * Used for the age lists: the zmt store on SD, SharedPrefs otherwise; a missing key gives ""
     * from SharedPrefs.
     */
    public String readLocalData(String key) {
        String saveData = "";
        if (App.writeSdCard) {
            saveData = AdConfigCache.getInstance().getZmt(key);
        } else {
            saveData = SharedPrefs.getString(key, "");
        }
        return saveData;
    }

    /**
     * Same storage choice as readLocalData.
     */
    void saveLocalData(String key, String strLocal) {
        if (App.writeSdCard) {
            AdConfigCache.getInstance().putZmt(key, strLocal);
        } else {
            SharedPrefs.putString(key, strLocal);
        }
    }

    /**
     * Same storage choice as readLocalData.
     */
    void removeLocalData(String key) {
        if (App.writeSdCard) {
            AdConfigCache.getInstance().removeZmt(key);
        } else {
            SharedPrefs.remove(key);
        }
    }

    /**
     * 清除黑名单的时候保存循环轮次的时间戳
     */
    private void recordElapsedTime() {
        // Seconds since the black list was created; for example, created at 1000 and now 1600
        // records 600. Without a stored create time, nothing is recorded.
        String currentTime = System.currentTimeMillis() / 1000 + "";
        String createTime = readCreateTime();

        if (!TextUtils.isEmpty(createTime)) {
            long duration = Long.parseLong(currentTime) - Long.parseLong(createTime);

            AdKeyUtil.recordElapsed(adPosition, duration);
        }
    }

    /**
     * 读取黑名单内容创建时间
     */
    private String readCreateTime() {
        // The key is the black-list key plus "_create", such as "bl_2_create".
        String timeKey = blackListKey + "_create";
        return App.writeSdCard ? AdConfigCache.getInstance().getBlist(timeKey) : SharedPrefs.getString(timeKey, "");
    }

    /**
     * 初始化黑名单内容创建时间
     */
    private void initCreateTime() {
        // Writes only when no create time exists yet, so the first one is kept.
        String currentTime = System.currentTimeMillis() / 1000 + "";
        String timeKey = blackListKey + "_create";

        String createTime = readCreateTime();
        if (TextUtils.isEmpty(createTime)) {
            saveRawValue(timeKey, currentTime);
        }
    }

    /**
     * 添加应用到黑名单
     */
    protected void addBlackApp(String appKey, String modified) {
        // A new list is created when nothing is stored. Otherwise the entry is appended unless an
        // equal BlackAppBean is already present, which relies on its equals. If the stored JSON
        // holds no entries, bList stays null, and saving it deletes the key.
        String key1 = "selfad_" + adPosition + "_" + appKey;
        AppLog.errorTagged(logTag, "addBlackList appkey =" + appKey);

        List<BlackAppBean> bList;
        String data = readBlackListJson();
        if (TextUtils.isEmpty(data)) {//没有数据，新增记录
            bList = new ArrayList<>();
            bList.add(new BlackAppBean(appKey, modified));
            initCreateTime();
            AppLog.errorTagged(logTag, "blackList create");
        } else {
            bList = readBlackList();
            if (bList != null && bList.size() > 0) {
                BlackAppBean b = new BlackAppBean(appKey, modified);
                if (!bList.contains(b)) {
                    bList.add(b);
                }
            }
        }

        //删除原始
        removeBlackData(key1);
        //保存新纪录
        saveBlackList(bList);
    }

    /**
     * Removes from the blist store on SD and from SharedPrefs otherwise.
     */
    private void removeBlackData(String key1) {
        AppLog.errorTagged(logTag, "removeDataInBList ＝ " + key1);
        if (App.writeSdCard) {
            AdConfigCache.getInstance().removeBlist(key1);
        } else {
            SharedPrefs.remove(key1);
        }
    }

    /**
     * Returns the raw JSON; readBlackList parses it.
     */
    public String readBlackListJson() {
        return App.writeSdCard ? AdConfigCache.getInstance().getBlist(blackListKey) : SharedPrefs.getString(blackListKey, "");
    }

    protected void saveBlackList(List<BlackAppBean> bList) {
        // An empty list deletes the key, and nothing is written back.
        if (bList == null || bList.size() == 0) {//删除所有本地黑名单
            removeBlackData(blackListKey);
            return;
        }
        //保存新纪录
        String result = new Gson().toJson(bList);
        saveRawValue(blackListKey, result);
    }

    /**
     * Writes to the blist store on SD and to SharedPrefs otherwise.
     */
    private void saveRawValue(String key, String result) {
        if (App.writeSdCard) {
            AdConfigCache.getInstance().putBlist(key, result);
        } else {
            SharedPrefs.putString(key, result);
        }
        AppLog.error("saveLocalBlackList 1111");
    }

    /**
     * 清空黑名单
     */
    private void rotateCycle() {
        // The elapsed time is recorded before the list is removed.
        AppLog.errorTagged(logTag, "轮转时长");
        recordElapsedTime();

        removeBlackData(blackListKey);
    }

    /**
     * 获取一个通龄自家数据
     *
     * @return
     */
    public String getAllAgeAds() {
        // Delegates to getAdsForAge.
        return getAdsForAge();
    }

    /**
     * 获取通龄的广告信息
     *
     * @return
     */
    String getAdsForAge() {
        // An all-age entry wins; the single-age list is consulted only when no all-age entry
        // qualifies. Returns "" when neither has one.
        String allData = readLocalData(allAgeKey);

        String result = "";
        if (!TextUtils.isEmpty(allData)) {
            result = parseMatchingAd(allData);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        result = getOneAgeAdData();
        return result;
    }

    /**
     * 获取含有单独年龄信息的广告
     */
    protected String getOneAgeAdData() {
        // The key uses getAgeValue, which can differ from the AdManager age used when saving in
        // saveOneAgeList.
        String age = getAgeValue();
        String data = readLocalData(oneAgeKeyPrefix + age);
        AppLog.errorTagged(logTag, "getData4OneAge = age " + age);
        AppLog.errorTagged(logTag, "getData4OneAge = localData " + data);
        if (!TextUtils.isEmpty(data)) {
            String result = parseMatchingAd(data);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return "";
    }

    /**
     * Falls back to the APP_AGE config integer as a string when no age group code is available.
     */
    protected String getAgeValue() {
        String ageValue = ChildAgeUtils.getAgeGroupCode();//获取年龄组
        return TextUtils.isEmpty(ageValue) ? ("" + App.getApp().appConfig.getInt("APP_AGE")) : ageValue;
    }

    /**
     * 该过滤条件是前面过滤条件的补充，是有前面判断进入这里的该方法。
     * 过滤条件包含在轮播时间之内，并且下载完毕，广告所在的app没有被安装
     *
     * @param adJsonStr 获取信息json
     * @return adJsonStr出的广告json
     */
    protected String parseMatchingAd(String adJsonStr) {
        // Returns the first stored entry that is in its time range, has its file on disk, is not
        // installed, and is not black-listed; it also records that entry as matchedAd.
        List<ADDetailBean> beanList = new Gson().fromJson(adJsonStr, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean bean : beanList) {
            AppLog.errorTagged(logTag, "id = " + bean.getId());
            AppLog.errorTagged(logTag, "inTime =  " + AdKeyUtil.isInTimeRange(bean.getStartTime(), bean.getEndTime()));
            AppLog.errorTagged(logTag, "fileIsExits() = " + isFileExists(bean));
            boolean blackApp = isBlacklistedApp(bean);
            AppLog.errorTagged(logTag, "isOnBlackList = " + blackApp);
            AppLog.errorTagged(logTag, "bean.appkey = " + bean.getAppKey());
            AppLog.errorTagged(logTag, "!ApkUtil.isAppInstalled(bean.getAppKey() = " + !AppUtil.isAppInstalled(bean.getAppKey()));
            // Any single failing condition skips the entry; the order of entries decides which one
            // wins.
            if (!AdKeyUtil.isInTimeRange(bean.getStartTime(), bean.getEndTime()) || !isFileExists(bean) || AppUtil.isAppInstalled(bean.getAppKey()) || blackApp) {
                continue;
            }
            //设置匹配ad
            matchedAd = bean;
            return buildAdJson(bean);
        }
        return "";
    }

    /**
     * Turns the server image path into the local file path; it must be called while image still
     * holds the server path.
     */
    public void prepareImage(ADDetailBean bean) {
        bean.setFileName(baseName(StringUtil.getFileName(bean.getImage())));
        AppLog.errorTagged(logTag, "bean.FileName = " + bean.getFileName());
        bean.setImage(buildLocalPath(bean) + "/" + bean.getFileName());
    }

    /**
     * Hook for the image value written by buildAdJson.
     */
    String getImageField(ADDetailBean bean) {
        return bean.getImage();
    }

    /**
     * 判断该橙序app是否在黑名单
     *
     * @param bean
     * @return
     */
    boolean isBlacklistedApp(ADDetailBean bean) {
        // Only single-age entries (media type "3") are checked; every other type returns false.
        boolean isInBlackApp = false;
        if ("3".equals(bean.getMediaType())) {//获取单龄类应用黑名单
            String appKey = bean.getAppKey();//需要过滤的包名
            List<BlackAppBean> blackList = readBlackList();
            if (blackList != null && blackList.size() > 0) {
                for (BlackAppBean blackBean : blackList) {
                    if (appKey.equals(blackBean.getAppKey())) {//数据适配，并且过滤条件是前面过滤条件的补充，是有前面判断进入这里的该方法。
                        isInBlackApp = true;
                        break;
                    }
                }
            }
        }
        return isInBlackApp;
    }

    /**
     * Returns null, not an empty list, when nothing is stored or the stored list is empty.
     */
    private List<BlackAppBean> readBlackList() {
        String blackJson = readBlackListJson();
        if (!TextUtils.isEmpty(blackJson)) {
            List<BlackAppBean> list = new Gson().fromJson(blackJson, new TypeToken<List<BlackAppBean>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    /**
     * 添加黑名单
     *
     * @param key app包名
     */
    public void addBlackListItem(String key, String modified) {
        // Delegates to addBlackApp.
        addBlackApp(key, modified);
    }

    /**
     * 解压缩广告zip包
     *
     * @param callback zip包统一的解压回调接口
     */
    private void unzipJson(String sonZipPath, final UnzipCallback callback) {
        // The ".zip" extension is appended here. Extraction goes to jsonInfo's folder, and a
        // failure to delete the zip after extraction also reports failure.
        AppLog.errorTagged(logTag, "upZip4Json zip 解压 path = " + sonZipPath);
        try {
            // Extraction goes to the folder that handleJsonList attached to jsonInfo.
            ZipUtils.unzipFile(sonZipPath + ".zip", jsonInfo.getFolderPath());
            FileUtil.deleteFile(sonZipPath + ".zip");
            callback.onSuccess();
            AppLog.errorTagged(logTag, "json zip 删除");
        } catch (Exception e) {
            callback.onFailure();
            e.printStackTrace();
        }
    }


    /**
     * The entry's own folder receives the extracted files; onDone is called only after the zip has
     * been deleted.
     */
    void unzipAd(String sonZipPath, ADDetailBean ad, AdCallback callback) {
        AppLog.errorTagged(logTag, "upZip 解压 path = " + sonZipPath);
        try {
            ZipUtils.unzipFile(sonZipPath + ".zip", ad.getFolderPath());// 解压zip包(padding文件夹下面东西)
            FileUtil.deleteFile(sonZipPath + ".zip"); //删除.zip文件
            callback.onDone(ad);

            AppLog.error("zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除指定目录下所有文件
     */
    public void removeLocalResources(String dirSource) {
        // Uses FileUtil.deleteFile when writing to the SD card and FileUtil.deleteDirectory
        // otherwise.
        if (App.writeSdCard) {
            AppLog.errorTagged(logTag, "removeLocalResources = " + dirSource);
            FileUtil.deleteFile(dirSource);
        } else {
            FileUtil.deleteDirectory(dirSource);
        }
    }

    /**
     * Labels used in analytics: fixed text for "1" and "2", an age description for "3", and "" for
     * anything else.
     */
    private String getMediaTypeName(ADDetailBean ad) {
        String type = "";
        switch (ad.getMediaType()) {
            case "1":
                type = "独立开屏";
                break;
            case "2":
                type = "通龄";
                break;
            case "3":
                type = AdKeyUtil.ageDescription(ad.getMediaAge());
                break;
        }
        return type;
    }

    /**
     * Treats both null and empty as "no items".
     */
    boolean hasItems(List<ADDetailBean> list) {
        return list != null && !list.isEmpty();
    }


    /**
     * Sends the entry id together with its media-type label.
     */
    void reportShow(String key, ADDetailBean bean) {
        String type = getMediaTypeName(bean);
        UmengAnalytics.getInstance().sendLeveledEvent(key, type, bean.getId());
    }


    /**
     * Sends only the entry id under the given key.
     */
    public void sendAdEvent(String key, ADDetailBean data) {
        UmengAnalytics.getInstance().sendEvent(key, data.getId());
    }

}
