/*
 * Holds the state of one download, with public fields read and written directly. Its constructor
 * works out where the file goes: a missing extension is taken from the URL, a missing directory is
 * picked by extension, the directory is created if absent, and a missing save name comes from the
 * URL.
 */
package com.jalnoren.download;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.AppPaths;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.StringUtil;

import java.io.File;

public class DownloadInfo {

    public String url;
    public String title;
    public String fileName;
    public String filePath;
    public String extension;
    public int apkSize;
    public int state = 0;
    public long totalBytes = 1;
    public long downloadedBytes = 0;
    public int retryCount = 0;
    public DownloadManager2.DownloadTask listener;

    /**
     * 构造函数
     */
    public DownloadInfo(String url, String extension, String saveName, String fileName, String dirPath) {
        this.url = url;
        this.fileName = fileName;
        if (TextUtils.isEmpty(extension)) {
            extension = extractSuffix(url);
        }
        this.extension = extension;
        if (TextUtils.isEmpty(dirPath)) {
            // The directory is only chosen here when dirPath is empty, so an explicit dirPath wins
            // whatever the extension.
            if (DownloadManager2.EXT_MP4.equals(extension)) {
                dirPath = AppPaths.videoDir;
            } else if (DownloadManager2.EXT_APK.equals(extension)) {
                dirPath = AppPaths.apkDir;
            } else {
                dirPath = AppPaths.defaultDir;
            }
        }
        // filePath is built by plain concatenation, so the separator must already be present.
        if (!dirPath.endsWith("/")) {
            dirPath += "/";
        }
        File f = new File(dirPath);
        AppLog.error("dirPath === " + dirPath);
        if (!f.exists()) {
            AppLog.error("!f.exists() === ");
            f.mkdirs();
            AppLog.error(" f.mkdirs() === ");
        }
        if (TextUtils.isEmpty(saveName)) {
            try {
                saveName = StringUtil.getFileNameWithoutExtension(url);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.logTestError("url is error");
            }
        }
        // If name extraction threw, saveName keeps its original empty or null value, giving a path
        // that is just the directory or ends in "null".
        this.filePath = dirPath + saveName;
        AppLog.errorTagged("DownloadInfo", this.url + "--" + this.filePath);
    }

    /**
     * 截取后缀
     */
    private String extractSuffix(String fullUrl) {
        String suffix = ".temp";
        String subUrl = fullUrl.substring(fullUrl.lastIndexOf("."));
        if (subUrl.length() > 4) {
            Log.e("DownloadInfo", "Type error:" + fullUrl);
        } else {
            suffix = subUrl;
        }
        return suffix;
    }
////////////////////////////////////////setter and getter
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
