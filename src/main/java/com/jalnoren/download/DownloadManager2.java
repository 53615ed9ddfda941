/*
 * Runs resumable HTTP downloads to local files and tracks each one by its filePath. The task goes
 * into one of three maps, chosen by how it was started: the shared primary pool, a new thread per
 * task, or a new thread with no waiting notice. Start methods get a DownloadInfo from
 * buildDownloadInfo, which returns the live tracked entry when one exists. They then wrap it in a
 * DownloadTask that moves its state through connecting, downloading, paused, completed or failed.
 * Pausing only writes STATE_PAUSED, and the running task sees it after its next read. Observers
 * hear each change on the thread that makes it. Callbacks are mostly posted to the main thread,
 * where they re-check the state under this object's lock.
 */
package com.jalnoren.download;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.IoUtil;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.SharedPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 下载管理：支持断点下载、多任务、监听下载进度及状态
 * */

public class DownloadManager2 {

    private static final String LOG_TAG = "DownloadManager";

    public static final String EXT_APK = ".apk";
    public static final String EXT_ZIP = ".zip";
    public static final String EXT_PNG = ".png";
    public static final String EXT_JPG = ".jpg";
    public static final String EXT_GIF = ".gif";
    public static final String EXT_MP4 = ".mp4";

    public static final int STATE_IDLE = 0;// 未开始
    public static final int STATE_DOWNLOADING = 1;// 正在下载
    public static final int STATE_PAUSED = 2;// 下载暂停
    public static final int STATE_WAITING = 3;// 正在等待
    public static final int STATE_FAILED = 4;// 下载失败
    public static final int STATE_COMPLETED = 5;// 下载完成
    /**
     * Set by buildDownloadInfo when the sign value passes AppUtil.isValidApk; getProgressPercent
     * reports it as "200".
     */
    public static final int STATE_CACHED = 6;
    public static final int STATE_CONNECTING = 7;// 正在连接

    /**
     * One client shared by every request, so connections and threads are reused across downloads.
     */
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    /**
     * Tasks started by startThreaded, keyed by filePath; a second start for the same path is
     * ignored while its entry is waiting, connecting or downloading.
     */
    private Map<String, DownloadInfo> threadTasks = new HashMap<String, DownloadInfo>();
    /**
     * Tasks queued on the primary pool by submitToPool, keyed by filePath; pauseAll acts only on
     * these.
     */
    private Map<String, DownloadInfo> poolTasks = new HashMap<String, DownloadInfo>();
    /**
     * Tasks started by startDirectThread, keyed by filePath; clearDirectTasks empties it.
     */
    private Map<String, DownloadInfo> directTasks = new HashMap<String, DownloadInfo>();


    /**
     * 下载回调
     */
    public interface DownloadCallback {
        void onDownloadCallback(DownloadInfo downloadInfo);
    }

    /**
     * 下载监听
     */
    public interface DownloadObserver {
        void onDownloadChanged(DownloadInfo downloadInfo);
    }

    /**
     * Guarded by this object's lock; notifyObservers iterates a copy rather than this list.
     */
    List<DownloadObserver> observers = new ArrayList<>();

    /**
     * The singleton is built when getInstance first touches this holder, and class initialization
     * makes that thread-safe without locking.
     */
    private static class InstanceHolder {
        public final static DownloadManager2 INSTANCE = new DownloadManager2();
    }

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 下载apk到fileName，
     */
    public void startDownload(String downloadUrl, String fileName, DownloadCallback callback) {
        // Queues an APK on the primary pool under AppPaths.APK_DOWNLOAD_DIR, using fileName as
        // both file name and sign; a task already underway for that path is left alone.
        getInstance().submitToPool(createDefaultApkInfo(downloadUrl, fileName), callback);
    }

    /**
     * 快速暂停所有下载任务，直到主动启动才开始下载
     */
    public void pauseAll() {
        // Queued runnables are removed first so waiting tasks never start; tasks already running
        // are stopped through their state below.
        ThreadPools.getPrimaryPool().clearQueue();
        for (DownloadInfo downloadInfo : poolTasks.values()) {
            switch (downloadInfo.state) {
                case DownloadManager2.STATE_DOWNLOADING:
                    pauseTask(downloadInfo);
                    break;
                case DownloadManager2.STATE_WAITING:
                    // The waiting task was just dropped from the queue, so only its state changes
                    // and no one is notified. Calling submitToPool again restarts it, because a
                    // paused task does not count as underway.
                    downloadInfo.state = DownloadManager2.STATE_PAUSED;
                    break;
            }
        }
    }

    public void removeByFileName(String fileName) {
        AppLog.logTestError("downloadManager installComplete " + fileName);
        AppLog.logTestError("size " + poolTasks.size() + "==" + threadTasks.size() + "==" + directTasks.size());
        // Removes at most one entry per map. Breaking right after remove stops the iterator before
        // it advances over a changed HashMap, which would throw ConcurrentModificationException.
        for (Map.Entry<String, DownloadInfo> entry : poolTasks.entrySet()) {
            if (TextUtils.equals(entry.getValue().fileName, fileName)) {
                poolTasks.remove(entry.getKey());
                break;
            }
        }
        for (Map.Entry<String, DownloadInfo> entry : threadTasks.entrySet()) {
            if (TextUtils.equals(entry.getValue().fileName, fileName)) {
                threadTasks.remove(entry.getKey());
                break;
            }
        }
        for (Map.Entry<String, DownloadInfo> entry : directTasks.entrySet()) {
            if (TextUtils.equals(entry.getValue().fileName, fileName)) {
                directTasks.remove(entry.getKey());
                break;
            }
        }
        AppLog.logTestError("size " + poolTasks.size() + "==" + threadTasks.size() + "==" + directTasks.size());
    }

    public DownloadInfo createDefaultApkInfo(String downloadUrl, String packageName) {
        // packageName fills both the file name and the sign, so the cached-APK check runs against
        // it.
        return getInstance().buildDownloadInfo(downloadUrl, EXT_APK, packageName, packageName, AppPaths.APK_DOWNLOAD_DIR);
    }

    /**
     * 新开线程下载APK安装包，回调不做处理
     */
    public void startSilentDownload(String downloadUrl, String fileName, String filePath) {
        DownloadInfo downloadInfo = buildDownloadInfo(downloadUrl, EXT_APK, fileName, fileName, filePath);
        startThreaded(downloadInfo, new DownloadCallback() {
            @Override
            public void onDownloadCallback(DownloadInfo downloadInfo) {
            }
        });
    }

    /**
     * 下载apk，后台下载时上报连接及完成事件
     */
    public void startDownloadFile(String downloadUrl, String fileName, String title, boolean isBackground) {
        // Background downloads run on their own thread and report analytics. Foreground ones go
        // through startAsync with no callback and no directory.
        if (isBackground) {
            startThreaded(createNamedApkInfo(downloadUrl, fileName, title), new DownloadCallback() {
                @Override
                public void onDownloadCallback(DownloadInfo downloadInfo) {
                    // This branch runs on the download thread, because DownloadTask calls the
                    // callback directly when connecting. The completed case arrives through a
                    // main-thread post.
                    if (downloadInfo.state == STATE_CONNECTING) {
                        if (!TextUtils.isEmpty(downloadInfo.getTitle())) {
                            UmengAnalytics.getInstance().sendEvent("2686f9a84b944180a6ce37c823e9504a", fileName);
                        }
                    } else if (downloadInfo.state == STATE_COMPLETED) {
                        if (!TextUtils.isEmpty(downloadInfo.getTitle())) {
                            UmengAnalytics.getInstance().sendEvent("43ab0289fdd04d4ca33d75d990c04f49", fileName);
                            UmengAnalytics.getInstance().sendEvent("ddd74ab3f4554463a73b1b0a204871d7", fileName);
                            // Records the finished file, filePath plus extension, with
                            // SuperDownloader. deleteApkFile below runs whether or not a title was
                            // set.
                            SuperDownloader.getInstance().setPendingName(downloadInfo.filePath + downloadInfo.extension);
                        }
                        AppUtil.deleteApkFile(fileName);
                    }
                }
            });
        } else {
            startAsync(createApkInfo(downloadUrl, fileName));
        }
    }

    /**
     * 通过文件格式下载
     */
    public void startDownloadByType(String downloadUrl, String filePath, String title, String type) {
        // getExtension yields null for an unlisted type, and buildDownloadInfo then treats the
        // download as a non-APK file.
        startAsync(createInfo(downloadUrl, getExtension(type), title, filePath));
    }

    /**
     * 开启异步下载
     */
    public void startDownloadWithCallback(String downloadUrl, String filePath, String title, String type, DownloadCallback callback) {
        DownloadInfo downloadInfo = createInfo(downloadUrl, getExtension(type), title, filePath);
        startThreaded(downloadInfo, callback);

    }

    /**
     * 开启异步下载，不带回调
     */
    public void startAsync(DownloadInfo downloadInfo) {
        // With no callback, the task reports only to observers.
        startThreaded(downloadInfo, null);
    }

    /**
     * Whether a task for this file is still waiting, connecting or downloading, so that starting it
     * again would run a second task on the same file.
     */
    private static boolean isUnderway(DownloadInfo taskInfo) {
        return taskInfo != null && (taskInfo.state == STATE_DOWNLOADING || taskInfo.state == STATE_WAITING || taskInfo.state == STATE_CONNECTING);
    }

    public void submitToPool(DownloadInfo downloadInfo, final DownloadCallback callback) {
        // Only poolTasks is checked, so the same path may also be running through startThreaded or
        // startDirectThread.
        DownloadInfo taskInfo = poolTasks.get(downloadInfo.filePath);
        if (!isUnderway(taskInfo)) {
            DownloadTask downloadTask = new DownloadTask(downloadInfo, callback);
            downloadInfo.listener = downloadTask;
            // The task is marked waiting before the post, so the posted callback fires only if
            // nothing has moved it on by the time the main thread runs it.
            downloadInfo.state = STATE_WAITING;
            if (callback != null) {
                DeviceUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DownloadManager2.this) {
                            if (downloadInfo.state == STATE_WAITING) {
                                callback.onDownloadCallback(downloadInfo);
                            }
                        }
                    }
                });
            }
            // Observers hear the waiting state on the caller's thread, before the task is queued.
            notifyObservers(downloadInfo);
            poolTasks.put(downloadInfo.filePath, downloadInfo);
            // Runs once one of the primary pool's three threads is free. Until then it sits in the
            // queue that pauseAll clears.
            ThreadPools.getPrimaryPool().execute(downloadTask);
        }
    }

    /**
     * 新开下载线程
     */
    public void startThreaded(DownloadInfo downloadInfo, final DownloadCallback callback) {
        // Same flow as submitToPool, but against threadTasks and with a dedicated thread per task,
        // so it never waits for a pool slot.
        DownloadInfo taskInfo = threadTasks.get(downloadInfo.filePath);
        if (!isUnderway(taskInfo)) {
            DownloadTask downloadTask = new DownloadTask(downloadInfo, callback);
            downloadInfo.listener = downloadTask;
            downloadInfo.state = STATE_WAITING;
            if (callback != null) {
                DeviceUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DownloadManager2.this) {
                            if (downloadInfo.state == STATE_WAITING) {
                                callback.onDownloadCallback(downloadInfo);
                            }
                        }
                    }
                });
            }
            notifyObservers(downloadInfo);
            threadTasks.put(downloadInfo.filePath, downloadInfo);
            Thread thread = new Thread(downloadTask);
            thread.start();
        }
    }

    public void startDirect(DownloadInfo downloadInfo) {
        startDirectThread(downloadInfo, null);
    }

    public void startDirectThread(DownloadInfo downloadInfo, final DownloadCallback callback) {
        DownloadInfo taskInfo = directTasks.get(downloadInfo.filePath);
        if (!isUnderway(taskInfo)) {
            DownloadTask downloadTask = new DownloadTask(downloadInfo, callback);
            downloadInfo.listener = downloadTask;
            downloadInfo.state = STATE_WAITING;
            // Unlike the other start methods, no waiting callback or observer notice is sent here;
            // the first report comes when the task connects.
            directTasks.put(downloadInfo.filePath, downloadInfo);
            Thread thread = new Thread(downloadTask);
            thread.start();
        }
    }

    public void pauseByKey(String key) {
        // Only threadTasks and poolTasks are searched, so direct tasks cannot be paused by key.
        if (!TextUtils.isEmpty(key)) {
            DownloadInfo thread = threadTasks.get(key);
            pauseTask(thread);
            DownloadInfo pool = poolTasks.get(key);
            pauseTask(pool);
        }
    }

    public void pauseTask(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            pauseWithCallback(downloadInfo, null);
        }
    }

    /**
     * The maps are keyed by filePath and DownloadTask writes its partial file to filePath, so
     * downloadKey names both the entry and the partial file; ".apk" is appended for the finished
     * one. directTasks keeps its entry.
     */
    public void deleteTask(String downloadKey) {
        poolTasks.remove(downloadKey);
        threadTasks.remove(downloadKey);
        FileUtil.deleteFile(downloadKey);
        FileUtil.deleteFile(downloadKey + ".apk");
    }

    /**
     * Only writes STATE_PAUSED, with no callback or observer notice, and running tasks stop after
     * their next read. Unlike pauseAll, the primary pool's queue is not cleared.
     */
    public void pauseThreadTasks() {
        try {
            Iterator<DownloadInfo> it = threadTasks.values().iterator();
            while (it.hasNext()) {
                DownloadInfo task = it.next();
                task.state = STATE_PAUSED;
            }
            Iterator<DownloadInfo> iter = poolTasks.values().iterator();
            while (iter.hasNext()) {
                DownloadInfo task = iter.next();
                task.state = STATE_PAUSED;
            }
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    public void clearDirectTasks() {
        try {
            Iterator<DownloadInfo> it = directTasks.values().iterator();
            while (it.hasNext()) {
                DownloadInfo task = it.next();
                task.state = STATE_PAUSED;
            }
            // Forgetting the entries means a later startDirectThread for the same path builds a
            // new task instead of treating the old one as underway.
            directTasks.clear();
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /**
     * Returns the tracked entry when one exists, otherwise a fresh DownloadInfo whose state comes
     * from files on disk; saveName is passed in the type position.
     */
    public DownloadInfo getTaskInfo(String url, String saveName) {
        return createInfo(url, saveName, null, null);
    }

    public String getProgress(String downloadUrl, String fileName) {
        return getProgressPercent(downloadUrl, fileName, null);
    }

    public String getProgressPercent(String downloadUrl, String fileName, String destDir) {
        // Goes through buildDownloadInfo, so a live task reports its in-memory progress and an
        // untracked one reports what is on disk.
        DownloadInfo downloadInfo = createApkInfoWithTag(downloadUrl, fileName, null, destDir);
        String percent = "-1";
        switch (downloadInfo.state) {
            case STATE_IDLE:
            case STATE_DOWNLOADING:
            case STATE_PAUSED:
            case STATE_WAITING:
            case STATE_CONNECTING:
                // Long arithmetic, multiplied before dividing: 2,500 of 10,000 bytes gives 250,000
                // / 10,000 = 25, returned as "25". An unknown total or no bytes yet gives "0".
                if (downloadInfo.downloadedBytes > 0 && downloadInfo.totalBytes > 0) {
                    percent = String.valueOf((int) (downloadInfo.downloadedBytes * 100 / downloadInfo.totalBytes));
                } else {
                    percent = "0";
                }

                break;
            case STATE_CACHED:
                // "200" and "100" are codes outside the percent range that tell cached apart from
                // completed; "-1" means failed or an unlisted state.
                percent = "200";
                break;
            case STATE_COMPLETED:
                percent = "100";
                break;
            case STATE_FAILED:
                percent = "-1";
                break;
        }

        return percent;
    }

    public DownloadInfo createApkInfo(String saveName, String destDir) {
        // saveName is used as the URL and destDir as both file name and sign, with no directory.
        return buildDownloadInfo(saveName, EXT_APK, destDir, destDir, null);
    }

    public DownloadInfo createNamedApkInfo(String saveName, String destDir, String title) {
        // Same mapping as createApkInfo; the title is set only when it is non-empty, since
        // background analytics fire only for titled tasks.
        DownloadInfo downloadInfo = buildDownloadInfo(saveName, EXT_APK, destDir, destDir, null);
        if (!TextUtils.isEmpty(title)) {
            downloadInfo.setTitle(title);
        }
        return downloadInfo;
    }

    public DownloadInfo createInfo(String url, String type, String saveName, String dir) {
        return buildDownloadInfo(url, type, saveName, null, dir);
    }

    public DownloadInfo createApkInfoWithTag(String saveName, String destDir, String sign, String netPath) {
        // destDir fills both file name and sign, and netPath becomes the directory.
        return buildDownloadInfo(saveName, EXT_APK, destDir, destDir, netPath);
    }

    public DownloadInfo createVideoInfo(String saveName, String destDir) {
        // saveName becomes the URL and destDir the file name, with no sign, so the download never
        // takes the cached-APK path.
        return createInfo(saveName, EXT_MP4, destDir, null);
    }

    public DownloadInfo buildDownloadInfo(String downloadUrl, String downloadKey, String fileName, String sign, String dir) {
        // The fresh object is built first so its filePath can serve as the lookup key below.
        DownloadInfo downloadInfo = new DownloadInfo(downloadUrl, downloadKey, fileName, sign, dir);
        // 类型不带"."时转换为文件后缀
        if (!TextUtils.isEmpty(downloadKey) && !downloadKey.contains(".")) {
            // The normalized value is used only for the APK test further down; the DownloadInfo
            // above already received the raw value. Example: "apk" becomes ".apk", while ".zip" is
            // left alone.
            downloadKey = getExtension(downloadKey);
        }
        AppLog.logTestError("getDownloadInfo size " + poolTasks.size() + "==" + threadTasks.size() + "==" + directTasks.size());

        // Lookup order is threadTasks, poolTasks, then directTasks. The first entry for this path
        // that is not completed is returned instead of the fresh object, so callers see live state
        // and can pass it back to a start method. A completed entry falls through to the on-disk
        // check.
        if (!TextUtils.isEmpty(downloadInfo.filePath)) {
            DownloadInfo taskInfo;
            taskInfo = threadTasks.get(downloadInfo.filePath);
            if (taskInfo != null && taskInfo.state != STATE_COMPLETED) {
                return taskInfo;
            }
            taskInfo = poolTasks.get(downloadInfo.filePath);
            if (taskInfo != null && taskInfo.state != STATE_COMPLETED) {
                return taskInfo;
            }
            taskInfo = directTasks.get(downloadInfo.filePath);
            if (taskInfo != null && taskInfo.state != STATE_COMPLETED) {
                return taskInfo;
            }
        }

        // An APK whose sign passes AppUtil.isValidApk is cached. downloadedBytes comes from the
        // finished file, else from the partial file; with neither, apkSize comes from
        // AppUtil.getApkSize.
        if (EXT_APK.equals(downloadKey) && !TextUtils.isEmpty(sign) && AppUtil.isValidApk(sign)) {
            downloadInfo.state = STATE_CACHED;
            File file = new File(downloadInfo.filePath + downloadInfo.extension);
            if (file.exists()) {
                downloadInfo.downloadedBytes = file.length();
            } else {
                File backFile = new File(downloadInfo.filePath);
                if (backFile.exists()) {
                    downloadInfo.downloadedBytes = backFile.length();
                } else {
                    downloadInfo.apkSize = AppUtil.getApkSize(sign);
                }
            }
        } else {
            // The finished file, filePath plus extension, means completed. Otherwise the partial
            // file's length becomes downloadedBytes, which DownloadTask sends as the Range start
            // to resume.
            File file = new File(downloadInfo.filePath + downloadInfo.extension);
            if (file.exists()) {
                downloadInfo.state = STATE_COMPLETED;
            } else {
                File backFile = new File(downloadInfo.filePath);
                if (backFile.exists()) {
                    downloadInfo.downloadedBytes = backFile.length();
                }
            }
        }

        return downloadInfo;
    }

    /**
     * 获取文件格式
     */
    public static String getExtension(String type) {
        // Matching is exact and case-sensitive: "zip" gives ".zip", while "ZIP", an empty or null
        // type, or any unlisted type gives null.
        String extension = null;
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "apk":
                    extension = DownloadManager2.EXT_APK;
                    break;
                case "zip":
                    extension = DownloadManager2.EXT_ZIP;
                    break;
                case "png":
                    extension = DownloadManager2.EXT_PNG;
                    break;
                case "jpg":
                    extension = DownloadManager2.EXT_JPG;
                    break;
                case "gif":
                    extension = DownloadManager2.EXT_GIF;
                    break;
                case "mp4":
                    extension = DownloadManager2.EXT_MP4;
                    break;
                default:
                    break;
            }
        }

        return extension;
    }

    /**
     * http 请求
     */
    private static ResponseBody fetchResponseBody(String url) throws IOException {
        // Returns the body only for a 2xx status, else null; a caller holding a non-null body must
        // close it to release the connection.
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = HTTP_CLIENT.newCall(request).execute();
        ResponseBody body = null;
        if (response.isSuccessful()) {
            body = response.body();
        }
        return body;
    }


    public void addObserver(DownloadObserver observer) {
        // Null is rejected up front so notifyObservers never calls a null entry; adding the same
        // observer twice keeps one copy.
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public synchronized void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    public synchronized void clearObservers() {
        observers.clear();
    }

    public void notifyObservers(DownloadInfo downloadInfo) {
        List<DownloadObserver> snapshot;
        synchronized (this) {
            // Copying under the lock and calling outside it lets observers add or remove
            // themselves during a callback without a ConcurrentModificationException. Observers
            // run on the calling thread, often a download thread.
            snapshot = new ArrayList<>(observers);
        }
        for (Iterator<DownloadObserver> iterator = snapshot.iterator(); iterator.hasNext(); ) {
            DownloadObserver observer = iterator.next();
            observer.onDownloadChanged(downloadInfo);
        }
    }

    public void pauseWithCallback(final DownloadInfo downloadInfo, final DownloadCallback callback) {
        try {
            // Only the flag changes here. The running loop notices it after its next read and
            // stops without writing that buffer, so the partial file still ends at
            // downloadedBytes.
            downloadInfo.state = STATE_PAUSED;
            if (callback != null) {
                DeviceUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DownloadManager2.this) {
                            if (downloadInfo.state == STATE_PAUSED) {
                                callback.onDownloadCallback(downloadInfo);
                            }
                        }
                    }
                });
            }
            notifyObservers(downloadInfo);
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /**
     * 下载异步任务
     */
    public class DownloadTask implements Runnable {

        private DownloadInfo info;//下载文件信息
        private DownloadCallback callback;
        /**
         * Set only after a successful response, from NetworkUtil.isTrafficAllowed; it gates the
         * THIS_MONTH_TRAFFIC updates.
         */
        private boolean isDataCount = false;

        public DownloadTask(DownloadInfo downloadInfo, DownloadCallback downloadCallback) {
            this.info = downloadInfo;
            this.callback = downloadCallback;
        }

        @Override
        public void run() {
            // A task with an empty URL does nothing and keeps its current state, for example
            // waiting.
            if (!TextUtils.isEmpty(info.url)) {
                Response response = null;
                FileOutputStream output = null;
                try {
                    // The Range header asks for bytes from downloadedBytes onward: a task already
                    // holding 4,000 bytes sends "bytes=4000-".
                    Request request = new Request.Builder()
                            .url(info.url)
                            .header("RANGE", "bytes=" + info.downloadedBytes + "-")
                            .addHeader("User-Agent", App.getInstance().getPackageName() + "_" + App.getInstance().appVersion + "_AND")
                            .build();
                    response = HTTP_CLIENT.newCall(request).execute();
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        // Only 206 means the server honored the range. Any other success code
                        // carries the whole file, so the offset is reset and the file is rewritten
                        // from the start.
                        if (response.code() != 206) {
                            info.downloadedBytes = 0;
                        }
                        long contentLength = body.contentLength();
                        // Example: resuming at 4,000 with a 206 body of 6,000 bytes gives
                        // totalBytes 10,000; a 200 reply of 10,000 bytes gives the same total
                        // starting from zero.
                        info.totalBytes = info.downloadedBytes + contentLength;
                        isDataCount = NetworkUtil.isTrafficAllowed();
                        if (isDataCount) {
                            // Adds the bytes this response will send to a running total stored as
                            // a decimal string.
                            SharedPrefs.putString("THIS_MONTH_TRAFFIC", "" + (contentLength + Long.parseLong(SharedPrefs.getString("THIS_MONTH_TRAFFIC", "0"))));
                        }
                        info.state = STATE_CONNECTING;
                        info.totalBytes = body.contentLength() + info.downloadedBytes;
                        notifyObservers(info);
                        // Called directly, so the connecting callback runs on this worker thread
                        // rather than the main thread.
                        notifyCallback();
                        InputStream input = body.byteStream();
                        // Appends only when resuming; with an offset of zero the file is
                        // truncated.
                        output = new FileOutputStream(info.filePath, info.downloadedBytes > 0);

                        byte[] buffer = new byte[1024 * 10];
                        int read;

                        info.state = STATE_DOWNLOADING;
                        // Ends at end of stream or when another thread sets STATE_PAUSED. A buffer
                        // read just as the pause lands is dropped unwritten, so the file length
                        // still matches downloadedBytes.
                        while ((read = input.read(buffer)) != -1 && info.state != STATE_PAUSED) {
                            output.write(buffer, 0, read);
                            info.downloadedBytes += read;
                            if (callback != null) {
                                // One main-thread post per buffer; the state check inside drops
                                // posts that run after a pause, failure or completion.
                                DeviceUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (DownloadManager2.this) {
                                            if (info.state == STATE_DOWNLOADING) {
                                                notifyCallback();
                                            }
                                        }
                                    }
                                });
                            }
                            notifyObservers(info);
                        }

                        if (info.state == STATE_PAUSED) {
                            if (callback != null) {
                                DeviceUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (DownloadManager2.this) {
                                            if (info.state == STATE_PAUSED) {
                                                notifyCallback();
                                            }
                                        }
                                    }
                                });
                            }

                            notifyObservers(info);
                        } else {
                            File f = new File(info.filePath);
                            // The partial file must hold exactly totalBytes before it is renamed
                            // to filePath plus extension. A short file throws into the catch below
                            // and ends as failed.
                            if (f.length() == info.totalBytes) {
                                AppLog.logTestError("renameTo 1111");
                                f.renameTo(new File(info.filePath + info.extension));
                                AppLog.logTestError("renameTo 2222");
                                // The state is written under the same lock the posted runnables
                                // check under, so each check sees either the old state or the new
                                // one, never a change midway.
                                synchronized (DownloadManager2.this) {
                                    info.state = STATE_COMPLETED;
                                    if (callback != null) {
                                        DeviceUtil.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                synchronized (DownloadManager2.this) {
                                                    if (info.state == STATE_COMPLETED) {
                                                        notifyCallback();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                    notifyObservers(info);
                                }
                            } else {
                                throw new IOException("download incomplete");
                            }
                        }
                    } else {
                        AppLog.logTestError("正常 请求失败 ");
                        // For HTTP failures retryCount holds the status code; the catch below
                        // stores -999 for exceptions.
                        info.retryCount = response.code();

                        if (isDataCount) {
                            long rest = info.totalBytes - info.downloadedBytes;
                            SharedPrefs.putString("THIS_MONTH_TRAFFIC", "" + (Long.parseLong(SharedPrefs.getString("THIS_MONTH_TRAFFIC", "0")) - rest));
                        }

                        // A 416 reply means the stored offset lies past the file's end. Both files
                        // are deleted and the offset is reset, so the next start downloads from
                        // zero.
                        handleRangeError(response);
                        info.state = STATE_FAILED;
                        notifyObservers(info);
                        if (callback != null) {
                            DeviceUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (DownloadManager2.this) {
                                        if (info.state == STATE_FAILED) {
                                            notifyCallback();
                                        }
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    AppLog.logTestError("异常 请求失败 ");
                    AppLog.errorThrowable(e);
                    info.retryCount = -999;
                    if (isDataCount) {
                        // Takes back bytes that were counted but never received. Example: resuming
                        // at 4,000 with 6,000 counted and failing at 7,000 of 10,000 gives rest
                        // 3,000, leaving the 3,000 bytes actually received.
                        long rest = info.totalBytes - info.downloadedBytes;
                        SharedPrefs.putString("THIS_MONTH_TRAFFIC", "" + (Long.parseLong(SharedPrefs.getString("THIS_MONTH_TRAFFIC", "0")) - rest));
                    }
                    info.state = STATE_FAILED;
                    notifyObservers(info);
                    if (callback != null) {
                        DeviceUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (DownloadManager2.this) {
                                    if (info.state == STATE_FAILED) {
                                        notifyCallback();
                                    }
                                }
                            }
                        });
                    }
                } finally {
                    // Runs on every path, including pause and failure; output is still null if the
                    // file was never opened.
                    IoUtil.close(output);
                    IoUtil.close(response);
                }
            }
        }

        /**
         * Runs on whichever thread calls it: the worker for the connecting report, the main thread
         * for posted ones.
         */
        private void notifyCallback() {
            if (callback != null) {
                callback.onDownloadCallback(info);
            }
        }

        private void handleRangeError(Response response) {
            if (response.code() == 416) {
                File destFile = new File(info.filePath + info.extension);
                if (destFile.exists()) {
                    destFile.delete();
                }
                File tmpFile = new File(info.filePath);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                info.downloadedBytes = 0;
            }
        }
    }
}
