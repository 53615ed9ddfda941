/*
 * Engine-facing download entry points that all lead into one private download method. That method
 * records the request for resumeDownload, resets the stored "progress" preference to 0 and hands
 * the job to ResourceDownloader. Progress is read back from that same preference, so whatever
 * writes it must store an integer string. Pause cancels the job, and resume starts the last
 * recorded request again.
 */
package com.jalnoren.plugin.download;

import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.download.SuperDownloader;
import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.plugin.download.resource.ResourceDownloader;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.SharedPrefs;

import java.io.File;

/**
 * 下载插件：引擎的下载、进度、暂停/继续、解压和安装请求
 */
public class PluginDownload extends BasePlugin {

    /** 最近一次下载，继续下载时使用 */
    private String url, path, type;

    public void downloadApp(String key, String url) {
        // An app is saved in APK_DOWNLOAD_DIR under its key. For example, key abc gives abc.apk
        // there, the same name installApk falls back to.
        download(url, AppPaths.APK_DOWNLOAD_DIR + "/" + key + ".apk", ".apk");
    }

    public void downloadApk(String name, String url, String path) {
        download(url, path, ".apk");
    }

    public void downloadFromServer(String url, String path, String type) {
        download(url, path, type);
    }

    private void download(String url, String path, String type) {
        this.url = url;
        this.path = path;
        this.type = type;
        // Progress is reset before the job starts, so a read right after the call shows 0, not the
        // last download's value.
        SharedPrefs.putString("progress", "0");
        ResourceDownloader.download(url, path, type);
    }

    /**
     * Ignores both arguments and always returns the one resource URL.
     */
    public String getUrlFromServer(String appKey, Integer appType) {
        return ApiUrls.getResourceUrl();
    }

    public Integer getDownloadProcess() {
        // Integer.valueOf throws NumberFormatException if the stored text is not a whole number.
        return Integer.valueOf(SharedPrefs.getString("progress", "0"));
    }

    public void pauseDownload() {
        ResourceDownloader.cancelDownload();
    }

    public void resumeDownload() {
        // There is nothing to resume before the first download through this plugin instance.
        if (url != null) {
            ResourceDownloader.download(url, path, type);
        }
    }

    public void unzip(String path) {
        ResourceDownloader.unzipResource(path);
    }

    /**
     * 安装下载好的apk（路径或包名），返回 "1" 已打开安装器，"0" 没有该apk
     */
    public String installApk(String apk) {
        File file = new File(apk);
        // A value that is not an existing file is treated as a key. For example, abc becomes
        // abc.apk in APK_DOWNLOAD_DIR.
        if (!file.isFile()) {
            file = new File(AppPaths.APK_DOWNLOAD_DIR, apk + ".apk");
        }
        return SuperDownloader.getInstance().installApk(App.get(), file.getPath()) ? "1" : "0";
    }

    public void installWonderlandApk(String apk) {
        installApk(apk);
    }

}
