/*
 * Keeps the state for a launcher box of related apps. It fetches an icon library list from the
 * server, then either downloads a whole zip of icons or queues single icons whose file is missing
 * or whose update time changed. It also records the current app at the head of a cached recent-run
 * list. It scans a local APK directory for uninstalled packages that have an icon, and from those
 * two counts picks launchMode. init loads ListCache before anything reads the RUN_APP_ENJOY or
 * ICON entries. The icon queue in downloadList is worked through one download at a time, each
 * completion starting the next.
 */
package com.jalnoren.plugin.babybusbox.c;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.ad.RecommendAdManager;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.StringUtil;
import com.jalnoren.util.ZipUtils;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager2;
import com.jalnoren.plugin.babybusbox.AppPackageList;
import com.jalnoren.plugin.babybusbox.a.UnzipCallback;
import com.jalnoren.plugin.babybusbox.b.BoxApiService;
import com.jalnoren.plugin.babybusbox.bean.AppBean;
import com.jalnoren.plugin.babybusbox.bean.IconBean;
import com.jalnoren.plugin.babybusbox.bean.IconLibBean;
import com.jalnoren.plugin.babybusbox.store.ListCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description : 巴士车盒子应用管理类
 */
public class BoxAppManager {

    /**
     * Server icon library entries from the latest successful fetch; only element 0 is ever read,
     * and compareIconList takes its logozip from here.
     */
    private List<IconLibBean.DataBean> iconLibData;//icon数据
    /**
     * Queue of icons still to download: the head is downloaded, removed on success and the next
     * started; a failed download leaves the head in place and the chain stops.
     */
    private List<IconBean> downloadList;//本地icon下载链表
    /**
     * Counts failed fetches and is never reset here, so over the object's life at most three
     * retries happen (failures at counts 0, 1 and 2 retry; the fourth does not).
     */
    private int retryCount;//重试次数

    /**
     * Replaced by getEnjoyCount with the cached recent list filtered to installed apps, other than
     * the current one, that have an icon.
     */
    public List<AppBean> enjoyList;//最近运行的应用

    /**
     * Replaced on every scan, and becomes null when the directory is missing or no APK qualifies.
     */
    public List<LocalApkBean> localApkList;//本地未安装的应用
    /**
     * 0-默认
     * 1-仅有最近运行的应用
     * 2-仅有未安装应用
     * 3-最近运行的应用+未安装应用
     */
    public int launchMode = 0;

    /**
     * The holder class is only loaded on first use, so the single instance is created lazily.
     */
    public static synchronized BoxAppManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final BoxAppManager INSTANCE = new BoxAppManager();
    }

    /**
     * Does nothing unless App.isEnabled, so the lists stay null in that case until a scan or count
     * replaces them.
     */
    public void init() {
        if (App.isEnabled) {
            localApkList = new ArrayList<>();
            enjoyList = new ArrayList<>();
            // The cache is loaded before recordRunningApp reads and rewrites the RUN_APP_ENJOY
            // entry.
            ListCache.getInstance().loadAll();
            recordRunningApp();
        }
    }

    /**
     * 获取icon地址列表
     */
    public void fetchIconList() {
        // With no network or with the app disabled, the request is skipped and no retry is
        // scheduled.
        if (NetworkUtil.isNetworkAvailable() && App.isEnabled) {
            String url = ApiUrls.getBaseUrl() + "api.php/v4/get_and_logo_list";
            // The only request parameter is the device language id, as a string.
            String params = "" + DeviceUtil.getLanguageId();
            BoxApiService.getInstance().fetchIconLib(url, params).enqueue(new Callback<IconLibBean>() {
                @Override
                public void onResponse(Call<IconLibBean> call, Response<IconLibBean> response) {
                    try {
                        // Retrofit gives a null body for unsuccessful responses; then getStatus
                        // throws and the catch block only logs it.
                        IconLibBean data = response.body();
                        AppLog.errorTagged("巴士车盒子 = ", "data = " + new Gson().toJson(data));
                        // Only status "1" counts as success; any other status is logged and the
                        // local icons are left as they are.
                        if ("1".equals(data.getStatus())) {
                            //成功
                            handleIconLib(data);
                        } else {
                            AppLog.errorTagged("巴士车盒子 = ", "status =" + data.getStatus());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.errorTagged("巴士车盒子 = ", "icon获取异常");
                    }
                }

                @Override
                public void onFailure(Call<IconLibBean> call, Throwable t) {
                    AppLog.errorTagged("巴士车盒子 = ", "icon获取异常");
                    // Retries re-enter fetchIconList, which checks the network again before
                    // sending.
                    if (retryCount < 3) {
                        fetchIconList();
                    }
                    retryCount++;
                }
            });
        }
    }

    /**
     * 处理icon数据
     *
     * @param data 数据
     */
    private void handleIconLib(IconLibBean data) {
        // Stored in the field because compareIconList falls back to this entry's logozip.
        iconLibData = data.getData();
        // Read once before any write, so both the comparison and saveIconList work against the
        // previously cached list.
        String cacheJson = ListCache.getInstance().getIListEntry("ICON");
        // An empty or null server list leaves the icon files and the cached list untouched.
        if (iconLibData != null && iconLibData.size() > 0) {
            // hasIconLibrary deletes the icon directory when it holds fewer than 100 entries, so
            // that case also ends in a full zip download.
            if (hasIconLibrary()) {
                //本地有图标库
                AppLog.errorTagged("巴士车盒子 = ", "有icon库");
                compareIconList(iconLibData.get(0).getIconBeen(), cacheJson);
            } else {
                //本地无图标库
                AppLog.errorTagged("巴士车盒子 = ", "无icon库");
                downloadLogoZip(iconLibData.get(0).getLogozip());
            }
            // Saved straight away, while the downloads started above still run asynchronously.
            saveIconList(iconLibData.get(0).getIconBeen(), cacheJson);
        }
    }

    /**
     * 存储icon信息
     *
     * @param data
     */
    private void saveIconList(List<IconBean> data, String cacheList) {
        if (data != null && data.size() > 0) {
            String json = new Gson().toJson(data);
            // Writes only when the JSON differs from the cached value.
            if (TextUtils.isEmpty(cacheList) || !cacheList.equals(json)) {
                ListCache.getInstance().putIListEntry("ICON", json);
            }
        }
    }

    /**
     * 有图标库／判断是否需要更新
     *
     * @param data
     */
    private void compareIconList(List<IconBean> data, String cacheJson) {
        // Icons exist but there is no cached list to compare update times with, so the directory
        // is wiped and the whole zip downloaded again.
        if (TextUtils.isEmpty(cacheJson)) {
            AppLog.errorTagged("巴士车盒子 = ", "本地有icon文件但无ilist文件");
            FileUtil.deleteDirectory(AppPaths.iconDir);
            downloadLogoZip(iconLibData.get(0).getLogozip());
        } else {
            //已有缓存,判断是否需要更新
            Type type = new TypeToken<LinkedList<IconBean>>() {
            }.getType();
            List<IconBean> cacheLists = new Gson().fromJson(cacheJson, type);
            downloadList = new ArrayList<>();
            //本地图标缺失
            collectMissingIcons(data);
            //对比服务端数据和本地缓存ilist数据的更新时间
            if (data != null && data.size() > 0) {
                for (IconBean service : data) {
                    for (IconBean cacheLocal : cacheLists) {
                        //对比
                        if (service.getAppKey().equals(cacheLocal.getAppKey())) {
                            String iconPath = AppPaths.iconDir + "/" + service.getAppKey() + ".png";
                            // Requiring the png to exist keeps a missing icon from being queued
                            // twice. Example: server updatetime "5", cached "4", file present →
                            // queued here; if the file were absent, collectMissingIcons has
                            // already queued it.
                            if (!service.getUpdatetime().equals(cacheLocal.getUpdatetime()) && FileUtil.pathExists(iconPath)) {
                                downloadList.add(service);
                                // Stops scanning the cache once the icon is queued; a matching key
                                // with equal time keeps scanning the rest.
                                break;
                            }
                        }
                    }
                }
                AppLog.errorTagged("巴士车盒子 = ", "mDlList = " + downloadList.size());
                // Starts only the first download; the rest follow through onIconDownloaded.
                startIconDownloads();
            }
        }
    }

    /**
     * 收集本地图标缺失的应用
     *
     * @param data 数据
     */
    private void collectMissingIcons(List<IconBean> data) {
        if (data != null && data.size() > 0) {
            for (IconBean localIcon : data) {
                // The path without extension is also checked, so a file named only by the app key
                // is deleted on every comparison.
                String iconPath = AppPaths.iconDir + "/" + localIcon.getAppKey();
                if (!FileUtil.pathExists(iconPath + ".png")) {
                    downloadList.add(localIcon);
                }
                if (FileUtil.pathExists(iconPath)) {
                    FileUtil.deleteFile(iconPath);
                }
            }
        }
    }

    private void startIconDownloads() {
        if (downloadList != null && downloadList.size() > 0) {
            // When the head's logo is null no download starts, and the other queued entries are
            // not processed.
            if (downloadList.get(0).getLogo() != null) {
                downloadIcon(downloadList.get(0));
            }
        }
    }

    /**
     * 下载单个icon
     *
     * @param iconBean
     */
    private void downloadIcon(IconBean iconBean) {
        // The logo field is a path relative to the resource base URL.
        String url = ApiUrls.getResourceUrl() + iconBean.getLogo();
        AppLog.errorTagged("巴士车盒子 = ", "url = " + iconBean.getAppKey());
        String fileName = iconBean.getAppKey();
        String savePath = AppPaths.iconDir;
        // The file is saved in the icon directory under the app key as its name.
        DownloadManager2.getInstance().startThreaded(DownloadManager2.getInstance().createInfo(url, null, fileName, savePath), new DownloadManager2.DownloadCallback() {
            @Override
            public void onDownloadCallback(DownloadInfo info) {
                //5：下载成功；4：下载失败
                if (info.state == DownloadManager2.STATE_COMPLETED) {
                    AppLog.errorTagged("巴士车盒子 = ", "下载成功 " + "iconBean = " + iconBean.getAppKey());
                    onIconDownloaded();
                } else if (info.state == DownloadManager2.STATE_FAILED) {
                    AppLog.errorTagged("巴士车盒子 = ", "下载失败 " + "iconBean = " + iconBean.getAppKey());
                }
            }
        });
    }

    /**
     * 图标下载完成
     */
    private void onIconDownloaded() {
        // Assumes the head is the icon that just finished, which holds because only one icon
        // download runs at a time.
        downloadList.remove(0);
        if (downloadList.size() > 0) {
            downloadIcon(downloadList.get(0));
        } else {
            AppLog.errorTagged("巴士车盒子 = ", "下载完毕");
        }
    }

    /**
     * 下载图标 zip 文件
     *
     * @param url logo_zip的url
     */
    private void downloadLogoZip(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String logoUrl = ApiUrls.getResourceUrl() + url;
                String savePath = AppPaths.iconDir;
                // No file name is given; unzipLogoZip afterwards reads iconDir/logozip.zip.
                DownloadManager2.getInstance().startThreaded(DownloadManager2.getInstance().createInfo(logoUrl, null, null, savePath), new DownloadManager2.DownloadCallback() {
                    @Override
                    public void onDownloadCallback(DownloadInfo info) {
                        //5：下载成功；4：下载失败
                        if (info.state == DownloadManager2.STATE_COMPLETED) {
                            AppLog.errorTagged("巴士车盒子 = ", "下载成功");
                            unzipLogoZip(savePath, new UnzipCallback() {
                                @Override
                                public void onSuccess() {
                                    AppLog.errorTagged("巴士车盒子 = ", "解压成功");
                                }

                                @Override
                                public void onFailure() {
                                    AppLog.errorTagged("巴士车盒子 = ", "解压失败");
                                    // On a failed unzip the path deleted is the icon directory
                                    // path itself.
                                    FileUtil.deleteFile(savePath);
                                }
                            });
                        } else if (info.state == DownloadManager2.STATE_FAILED) {
                            AppLog.errorTagged("巴士车盒子 = ", "下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 解压 zip 文件
     *
     * @param savePath  保存路径
     * @param callback  回调
     */
    private void unzipLogoZip(String savePath, UnzipCallback callback) {
        AppLog.errorTagged("巴士车盒子 = ", "upZip 解压 path = " + savePath);
        try {
            // Extracts into the same directory the zip sits in; the zip is removed only when the
            // app is enabled, and onSuccess runs after that removal.
            ZipUtils.unzipFile(savePath + "/logozip.zip", savePath);
            if (App.isEnabled) {
                FileUtil.deleteFile(savePath + "/logozip.zip");
            }
            callback.onSuccess();
            AppLog.error("zip 删除");
        } catch (Exception e) {
            // Any exception, from extraction or from deleting the zip, reports failure.
            callback.onFailure();
            e.printStackTrace();
        }
    }

    /**
     * 判断 icon 图标 是否正常
     *
     * @return true：有 icon 图标；false：无 icon 图标
     */
    private boolean hasIconLibrary() {
        if (FileUtil.pathExists(AppPaths.iconDir)) {
            File[] files = new File(AppPaths.iconDir).listFiles();
            // Counts every directory entry, not just png files; fewer than 100 is treated as a
            // broken library and the directory is deleted.
            if (files != null && files.length >= 100) {
                return true;
            } else {
                FileUtil.deleteDirectory(AppPaths.iconDir);
                return false;
            }
        }
        return false;
    }

    /**
     * 记录当前正在运行的应用
     */
    private void recordRunningApp() {
        // When the current package is one of the box packages, it is not recorded in the recent
        // list.
        for (String appType : AppPackageList.BOX_APP_PACKAGES) {
            if (App.getAppInfo().packageName.equals(appType)) {
                return;
            }
        }
        String enjoyJson = getEnjoyJson();
        // With no cached list a new one-entry list is written; otherwise the cached list is
        // merged.
        if (TextUtils.isEmpty(enjoyJson)) {
            saveCurrentApp();
        } else {
            updateEnjoyList(enjoyJson);
        }
    }

    /**
     * 获取最近运行的应用列表信息 json
     *
     * @return
     */
    private String getEnjoyJson() {
        return ListCache.getInstance().getEListEntry("RUN_APP_ENJOY");
    }

    /**
     * 更新最近运行的应用列表信息 缓存
     *
     * @param json 数据
     */
    private void updateEnjoyList(String json) {
        Type type = new TypeToken<LinkedList<AppBean>>() {
        }.getType();
        LinkedList<AppBean> data = new Gson().fromJson(json, type);
        // Removes every earlier entry for the current package, so it appears only once after the
        // insert below.
        Iterator<AppBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            AppBean app = iterator.next();
            if (!TextUtils.isEmpty(app.getAppKey())) {
                if (app.getAppKey().equals(App.getAppInfo().packageName)) {
                    iterator.remove();
                }
            }
        }
        data.addFirst(createCurrentAppBean());
        // Each call adds one entry after the removal, so a stored list of 21 grows to 22 and index
        // 21, the oldest, is dropped, keeping 21.
        if (data.size() == 22) {
            data.remove(21);
        }
        saveEnjoyList(data);
    }

    /**
     * 保存当前正在运行的应用
     */
    private void saveCurrentApp() {
        long startTime = System.currentTimeMillis();
        AppBean app = new AppBean();
        app.setAppKey(App.getAppInfo().packageName);
        // Start time as a millisecond string, the same form createCurrentAppBean uses.
        app.setTime("" + startTime);
        List<AppBean> apps = new ArrayList<>();
        apps.add(app);
        String json = new Gson().toJson(apps);
        ListCache.getInstance().putEListEntry("RUN_APP_ENJOY", json);
    }

    /**
     * 创建当前正在运行的应用信息
     *
     * @return 应用信息
     */
    private AppBean createCurrentAppBean() {
        AppBean app = new AppBean();
        app.setTime("" + System.currentTimeMillis());
        app.setAppKey(App.getAppInfo().packageName);
        return app;
    }

    /**
     * 保存最近运行的应用列表信息 缓存
     *
     * @param data 数据
     */
    private void saveEnjoyList(LinkedList<AppBean> data) {
        String value = new Gson().toJson(data);
        ListCache.getInstance().putEListEntry("RUN_APP_ENJOY", value);
    }

    /**
     * 获取本地APK列表信息json
     *
     * @return 本地APK列表信息json
     */
    public String getLocalApkJson() {
        // Returns "" when disabled or when no uninstalled APK with an icon is found.
        if (App.isEnabled) {
            if (localApkList != null) {
                localApkList.clear();
            }
            // scanLocalApks may return null, which the check below handles.
            localApkList = scanLocalApks();
            if (localApkList != null && localApkList.size() > 0) {
                return new Gson().toJson(localApkList);
            }
        }
        return "";
    }

    /**
     * 扫描本地APK
     *
     * @return 返回本地APK列表
     */
    private List<LocalApkBean> scanLocalApks() {
        // listFiles returns null when the APK directory does not exist.
        File[] localApks = new File(AppPaths.apkDir).listFiles();
        List<LocalApkBean> localApkList = null;
        if (localApks != null && localApks.length > 0) {
            localApkList = new ArrayList<>();
            for (File file : localApks) {
                //判断是否是apk文件
                if (file != null && AppUtil.isApkFile(file.getPath())) {
                    AppLog.errorTagged("巴士车盒子 = ", "add = " + file.getPath());
                    AppLog.errorTagged("巴士车盒子 = ", "add = " + file.getName());
                    // The file name without its extension is taken as the package name, and
                    // getLocalApkPath rebuilds the path with ".apk", so APKs must be named by
                    // package.
                    String pkgName = StringUtil.getFileNameWithoutExtension(file.getPath());
                    LocalApkBean localApkBean = new LocalApkBean();
                    localApkBean.setAppKey(pkgName);
                    //判断本地是否安装过该apk
                    if (!AppUtil.isInstalled(localApkBean.getAppKey())) {
                        if (hasIcon(localApkBean.getAppKey())) {
                            long updateMills = file.lastModified();
                            // Stored in seconds, so two files modified within the same second sort
                            // as equal.
                            long updateSeconds = updateMills / 1000;
                            localApkBean.setLastModified(updateSeconds);
                            localApkBean.setIconPath(getIconPath(localApkBean.getAppKey()));
                            localApkBean.setLocalApkPath(getLocalApkPath(localApkBean.getAppKey()));
                            localApkList.add(localApkBean);
                        }
                    }
                }
            }
            // An empty result list comes back as null from the sort.
            localApkList = sortByModifiedDesc(localApkList);
        }
        return localApkList;
    }

    /**
     * 对本地APK列表根据最后修改时间进行排序
     *
     * @param localApkList
     * @return
     */
    private List<LocalApkBean> sortByModifiedDesc(List<LocalApkBean> localApkList) {
        if (localApkList != null && localApkList.size() > 0) {
            // Newest first: lastModified 200 sorts before 100.
            Collections.sort(localApkList, new Comparator<LocalApkBean>() {
                @Override
                public int compare(LocalApkBean o1, LocalApkBean o2) {
                    if (o1.getLastModified() > o2.getLastModified()) {
                        return -1;
                    } else if (o1.getLastModified() == o2.getLastModified()) {
                        return 0;
                    }
                    return 1;
                }
            });
        } else {
            // Empty or null input yields null rather than an empty list.
            localApkList = null;
        }
        return localApkList;
    }

    /**
     * 获取本地APK路径
     *
     * @param pkgName 应用包名
     * @return 本地APK文件路径名
     */
    private String getLocalApkPath(String pkgName) {
        return AppPaths.apkDir + "/" + pkgName + ".apk";
    }

    /**
     * 是否存在ICON
     *
     * @param pkgName 应用包名
     * @return true ICON图标存在
     */
    private boolean hasIcon(String pkgName) {
        String iconPath = getIconPath(pkgName);
        //判断 icon 图标是否存在
        return FileUtil.pathExists(iconPath);
    }

    /**
     * 获取 本地 icon 图标路径
     *
     * @param pkgName 包名
     * @return 本地 icon 图标路径
     */
    private String getIconPath(String pkgName) {
        return AppPaths.iconDir + "/" + pkgName + ".png";
    }

    /**
     * 决定启动模式
     *
     * @return true-已确定启动模式 false-无匹配的启动模式
     */
    public boolean decideLaunchMode() {
        boolean result = true;

        // Both counts refresh enjoyList and localApkList as a side effect, so those lists match
        // the mode chosen.
        int enjoySize = getEnjoyCount();
        AppLog.errorTagged("巴士车盒子 = ", "mEnjoyListSize = " + enjoySize);

        int unInstallSize = getLocalApkCount();
        AppLog.errorTagged("巴士车盒子 = ", "mUnInstallListSize = " + unInstallSize);


        boolean isHasWelcome = RecommendAdManager.getInstance().hasWelcomeAds();
        //盒子内的应用个数
        if (enjoySize + unInstallSize < 2) {
            if (!NetworkUtil.isWifiConnected() && isHasWelcome) {
                launchMode = 0;
                return result;
            }
        } else {
            // For totals of two or more one branch below always matches: enjoy 2/uninstall 0 → 1,
            // enjoy 0/uninstall 3 → 2, enjoy 1/uninstall 1 → 3.
            if (enjoySize >= 2 && unInstallSize == 0) {
                //已安装应用大于等于2个、未安装应用为0个
                launchMode = 1;
                return result;
            } else if (enjoySize == 0 && unInstallSize >= 2) {
                //已安装应用为0个、未安装应用大于等于2个
                launchMode = 2;
                return result;
            } else if (enjoySize >= 1 && unInstallSize >= 1) {
                //已安装应用大于等于1个、未安装应用大于等于1个
                launchMode = 3;
                return result;
            }
        }
        launchMode = 0;
        result = false;
        return result;
    }

    /**
     * 可玩游戏个数
     *
     * @return 可玩游戏个数
     */
    private int getEnjoyCount() {
        // Reads the cached recent list directly each time, so entries pruned here are pruned only
        // from the in-memory list, not from the cache.
        String json = BoxAppManager.getInstance().getEnjoyJson();
        if (!TextUtils.isEmpty(json)) {
            if (enjoyList != null) {
                enjoyList.clear();
            }
            enjoyList = new Gson().fromJson(json, new TypeToken<List<AppBean>>() {
            }.getType());
            if (enjoyList != null && enjoyList.size() > 0) {
                Iterator<AppBean> iterator = enjoyList.iterator();
                while (iterator.hasNext()) {
                    AppBean app = iterator.next();
                    // Keeps only installed apps that are not the current package and have a local
                    // icon png.
                    if (!AppUtil.isInstalled(app.getAppKey()) || app.getAppKey().equals(App.getAppInfo().packageName) || !hasIcon(app.getAppKey())) {
                        iterator.remove();
                    }
                }
                return enjoyList.size();
            }
        }
        return 0;
    }

    /**
     * 本地未安装应用个数
     *
     * @return 本地未安装应用个数
     */
    private int getLocalApkCount() {
        // The same scan as getLocalApkJson, but only the count is returned; a null scan result
        // gives 0.
        if (localApkList != null) {
            localApkList.clear();
        }
        localApkList = scanLocalApks();
        if (localApkList != null && localApkList.size() > 0) {
            return localApkList.size();
        }
        return 0;
    }
}
