/*
 * Wraps the system DownloadManager in a lazily created singleton that downloads APKs into an apks
 * folder under the public Downloads directory, opens the package installer once a download
 * succeeds, and deletes the APK after the package is added. startDownload either installs an
 * existing valid file or adds the key to queuedKeys and posts to startHandler, whose
 * enqueueDownload builds the request and stores a DownloadRecord in taskById under the returned
 * id. When the system broadcasts completion, DownloadCompleteReceiver reads that record and
 * installs on success or opens the market page on failure. installApk and installAndRecord put the
 * APK path into pathByPackage, and PackageChangeReceiver removes it when the package is added.
 * Each stage goes through a report method that parses the recorded ad type string and picks an
 * event id from it.
 */
package com.jalnoren.download;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.res.R;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.MarketLauncher;
import com.jalnoren.util.ToastUtil;
import com.jalnoren.analytics.UmengAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 新版下载器 API >= 11
 */
@TargetApi(11)
public class SuperDownloader
{
    /**
     * sdcard下放apk的相对路径
     */
    public final static String apkDir = "com.ralbetec.jalnoren/apks/";
    /**
     * Created once by getInstance, which also runs init, so the receivers are registered as part
     * of first creation.
     */
    private static SuperDownloader instance = null;
    // 存放将要安装下载的报名是否存在的
    private PackageChangeReceiver packageReceiver;
    /**
     * Built in registerDownloadReceiver and forwards each change to updateProgress, but only
     * receives changes after registerObserver has been called.
     */
    private DownloadObserver downloadObserver;
    /**
     * Created in startDownload together with downloadManager; while it is null, updateProgress
     * sends nothing.
     */
    private DownloadQuery downloadQuery;
    /**
     * 接收下载完成后通知广播的广播接收器
     */
    private DownloadCompleteReceiver completeReceiver;
    /**
     * Obtained lazily from the DOWNLOAD_SERVICE system service by whichever method needs it first.
     */
    private DownloadManager downloadManager;
    /**
     * Both the thread on which downloadObserver gets onChange and the target of the progress
     * messages from updateProgress.
     */
    private DownloadHandler callbackHandler;
    /**
     * Holds the id from the latest enqueue only, and is -1 before any enqueue; updateProgress
     * always queries this id, so progress of earlier downloads that are still running is not
     * reported.
     */
    private long downloadId = -1L;
    /**
     * 待安装的key
     */
    private String pendingName;
    /**
     * 下载地址
     */
    private String downloadUrl = "";
    /**
     * 下载显示的标题
     */
    private String appTitle = "";
    /**
     * Key of the most recent startDownload call. It is static while the other request fields
     * belong to the instance, and enqueueDownload reads it later, when its message is handled.
     */
    private static String currentKey = "";
    public static final int DEFAULT_DOWNLOAD_ID = 9999;
    /**
     * 接入广告类型
     */
    private String adType = "";
    /**
     * 根据包名来寻找到 下载的地址
     */
    private Map<String, String> pathByPackage = new HashMap<String, String>();
    /**
     * 记录下载的任务的id 和下载包信息
     */
    private Map<Long, DownloadRecord> taskById = new HashMap<Long, DownloadRecord>();
    /**
     * Keys already handed to startHandler. It blocks repeated taps for the same key and is emptied
     * as a whole on any download-complete broadcast, not key by key.
     */
    private List<String> queuedKeys = new ArrayList<String>();
    /**
     * 展示message
     */
    private Handler toastHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // A Handler built without a Looper argument binds to the Looper of the thread that
            // constructs the singleton, so the toast is shown there; the text travels in the
            // Bundle under "message".
            ToastUtil.showToastOnUiThread(msg.getData().getString("message"));
        }
    };
    /**
     * 开始下载handler
     */
    private Handler startHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Posting delays the enqueue to the handler's thread. enqueueDownload then reads
            // downloadUrl, currentKey, appTitle and adType as they are at that moment, so a second
            // startDownload before it runs replaces the first request's values.
            enqueueDownload();
        }
    };

    /**
     * 单例模式 不允许外部创建
     */
    private SuperDownloader()
    {

    }

    /**
     * 单例方法 获取下载器
     *
     * @return
     */
    public static SuperDownloader getInstance()
    {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (null == instance)
        {
            synchronized (SuperDownloader.class)
            {
                if (null == instance)
                {
                    // init runs before the instance is published to other callers, so the
                    // completion and package receivers are registered as part of this first
                    // creation.
                    instance = new SuperDownloader();
                    // 初始化
                    instance.init();
                }
            }
        }
        return instance;
    }

    /**
     * 开始下载
     *
     * @param url
     * @param key
     * @param title
     * @param adType 接入广告的类型
     */
    public void startDownload(String url, String key, String title, String adType)
    {
        // The request fields are written before any branching, so even a call that only installs
        // or shows a toast overwrites the values that a still-queued enqueueDownload message will
        // read.
        this.adType = adType;
        AppLog.errorTagged("bbsuperdownload", "adtype == " + adType);
        this.downloadUrl = url;
        currentKey = key;
        this.appTitle = title;

        // 下载列表中apk的预期路径
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + apkDir + key + ".apk";
        // For key com.example.app the expected file is
        // <Downloads>/com.ralbetec.jalnoren/apks/com.example.app.apk, the same destination that
        // enqueueDownload gives DownloadManager.
        File apkFile = new File(path);

        // An existing file goes one of three ways. An idle, valid APK is installed; a running or
        // paused one only gets a toast; an idle but invalid one is deleted, and this call starts
        // no download, so only a later call takes the missing-file branch.
        if (apkFile.exists())
        {

            Log.e("Superdownload", "exists =============");

            // 如果apk文件存在并且不是暂停和下载中的状态
            if (!isPaused(key) && !isRunning(key) && AppUtil.isApkValid(path))
            {
                // installAndRecord maps the package key to this path and stores a DownloadRecord,
                // so the package-added broadcast can later report completion and delete the file.
                installAndRecord(App.get(), path, adType);

                // Reported after the installer intent is started; the raw adType string is
                // converted to a number inside reportInstallStart.
                reportInstallStart(adType);
            }
            else if (isRunning(key) || isPaused(key))
            {
                // 正在下载呢
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("message", "^_^ " + DeviceUtil.getStringByName("bb_downloading"));
                msg.setData(bundle);
                toastHandler.sendMessage(msg);
            }
            else
            {
                FileUtil.deleteFile(apkFile.getPath());
            }
        }
        else
        {
            // A download starts only when DownloadManager has no pending or running row for the
            // key and the key is not in queuedKeys. A key that is only pending gets neither a
            // download nor a toast, because the else branch checks running or queued.
            if (!isPending(key) && !isRunning(key) && !queuedKeys.contains(key))
            {
                // 表现还在等待队列中 防止连击
                queuedKeys.add(key);

                // The service, the DownloadQuery helper and both folders under the SD card path
                // are set up together, and only while downloadManager is still null.
                if (null == downloadManager)
                {
                    // 获取 DownloadManager 系统服务
                    downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadQuery = new DownloadQuery(downloadManager);
                    if (!FileUtil.isExistingDirectory(FileUtil.getSdCardPath() + FileUtil.APP_DIR))
                    {
                        FileUtil.ensureDirectory(FileUtil.getSdCardPath() + FileUtil.APP_DIR);
                    }
                    if (!FileUtil.isExistingDirectory(FileUtil.getSdCardPath() + apkDir))
                    {
                        FileUtil.ensureDirectory(FileUtil.getSdCardPath() + apkDir);
                    }
                }
                // 开始下载
                startHandler.sendEmptyMessage(0);
            }
            else if (isRunning(key) || queuedKeys.contains(key))
            {
                // 正在下载或者在队列中
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("message", "^_^ " + App.get().getResources().getString(R.string.bb_downloading));
                msg.setData(bundle);
                toastHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 根据包名判断是否下载完成
     *
     * @param key 包名
     * @return
     */
    public boolean isDownloaded(String key)
    {
        // Null or empty keys return false before any query, since an empty key would make the URI
        // substring test match every APK in the folder.
        if (key == null || "".equals(key))
        {
            return false;
        }
        if (null == downloadManager)
        {
            // 获取 DownloadManager 系统服务
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        Cursor cursor = null;
        boolean isDown = false;
        try
        {
            DownloadManager.Query query = new DownloadManager.Query();
            // 设置查询条件为下载成功
            cursor = downloadManager.query(query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL));
            //查询下载成功列表
            if (cursor != null && cursor.getCount() > 0)
            {
                // Matches by substring of the local URI, so key com.a also matches a row whose URI
                // contains apks/com.ab.apk. The first matching successful row ends the loop.
                while (cursor.moveToNext())
                {
                    // 下载文件的uri
                    String masterDir = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (masterDir.contains(apkDir + key))
                    {
                        isDown = true;
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any query or column error is swallowed, and the method reports false.
            e.printStackTrace();

        }
        finally
        {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null)
            {
                cursor.close();
            }

        }
        return isDown;
    }

    /**
     * Scans all failed rows for one whose id equals id. The id column is read as an int and
     * widened to long for the comparison. Returns false when no row matches or the query throws.
     */
    private boolean isFailed(long id)
    {
        if (null == downloadManager)
        {
            // 获取 DownloadManager 系统服务
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        Cursor cursor = null;
        boolean isDown = false;
        try
        {
            DownloadManager.Query query = new DownloadManager.Query();
            // 设置查询条件为下载失败
            cursor = downloadManager.query(query.setFilterByStatus(DownloadManager.STATUS_FAILED));
            //查询下载失败列表
            if (cursor != null && cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    int downloadId = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    if (downloadId == id)
                    {
                        isDown = true;
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

        }
        return isDown;
    }

    /**
     * Same scan as isFailed, but over successful rows. DownloadCompleteReceiver calls this first,
     * so an id that succeeded never reaches its failure branch.
     */
    private boolean isSuccessful(long id)
    {
        if (null == downloadManager)
        {
            // 获取 DownloadManager 系统服务
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        Cursor cursor = null;
        boolean isDown = false;
        try
        {
            DownloadManager.Query query = new DownloadManager.Query();
            // 设置查询条件为下载成功
            cursor = downloadManager.query(query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL));
            //查询下载成功列表
            if (cursor != null && cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    int downloadId = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    if (downloadId == id)
                    {
                        isDown = true;
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

        }
        return isDown;
    }

    /**
     * 获取下载后存放的地址
     *
     * @param id
     * @return
     */
    private String getDownloadedPath(long id)
    {

        if (null == downloadManager)
        {
            // 获取 DownloadManager 系统服务
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        Cursor cursor = null;
        String path = "";
        try
        {
            DownloadManager.Query query = new DownloadManager.Query();
            // 设置查询条件为下载成功
            cursor = downloadManager.query(query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL));
            //查询下载成功列表
            if (cursor != null && cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    int downloadId = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    if (downloadId == id)
                    {
                        // 下载好后的保存地址
                        // Android 7+ refuses COLUMN_LOCAL_FILENAME; the local URI holds the same path
                        path = Uri.parse(cursor.getString(cursor
                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

        }
        return path;
    }

    /**
     * 根据下载id获取下载失败的文件名
     *
     * @param id
     * @return
     */
    private String getFailedFilename(long id)
    {
        // Works like getDownloadedPath but over failed rows; an empty string means no failed row
        // has this id.
        if (null == downloadManager)
        {
            // 获取 DownloadManager 系统服务
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        Cursor cursor = null;
        String path = "";
        try
        {
            DownloadManager.Query query = new DownloadManager.Query();
            // 设置查询条件为下载失败
            cursor = downloadManager.query(query.setFilterByStatus(DownloadManager.STATUS_FAILED));
            //查询下载失败列表
            if (cursor != null && cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    int downloadId = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    if (downloadId == id)
                    {
                        // 下载文件的保存地址
                        // Android 7+ refuses COLUMN_LOCAL_FILENAME; the local URI holds the same path
                        path = Uri.parse(cursor.getString(cursor
                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

        }
        return path;
    }

    /**
     * 根据报名查询是否在等待下载
     *
     * @param key 包名
     * @return
     */
    private boolean isPending(String key)
    {
        // Same substring test as isDownloaded, over pending rows. enqueueDownload also calls it
        // with currentKey so that a key already waiting is not enqueued a second time.
        if (key == null || "".equals(key))
        {
            return false;
        }
        if (null == downloadManager)
        {
            // 获取 DownloadManager 系统服务
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        Cursor cursor = null;
        boolean isPending = false;
        try
        {
            DownloadManager.Query query = new DownloadManager.Query();
            // 设置查询条件为等待下载
            cursor = downloadManager.query(query.setFilterByStatus(DownloadManager.STATUS_PENDING));
            //查询下载列表
            cursor.getCount();
            while (cursor.moveToNext())
            {
                // 下载文件的uri
                String masterDir = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (masterDir.contains(apkDir + key))
                {
                    isPending = true;
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // On any exception the key counts as not pending.
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

        }
        return isPending;
    }

    /**
     * 判断是否暂停
     *
     * @param key 包名
     * @return
     */
    private boolean isPaused(String key)
    {
        // Same substring rule over paused rows; startDownload treats paused like running and only
        // shows a toast.
        if (key == null || "".equals(key))
        {
            return false;
        }
        if (null == downloadManager)
        {
            // 获取 DownloadManager 系统服务
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        Cursor cursor = null;
        boolean isPaused = false;

        try
        {
            DownloadManager.Query query = new DownloadManager.Query();
            // 设置查询条件为暂停
            cursor = downloadManager.query(query.setFilterByStatus(DownloadManager.STATUS_PAUSED));
            //查询暂停列表
            if (cursor != null && cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    // 下载文件的uri
                    String masterDir = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (masterDir.contains(apkDir + key))
                    {
                        isPaused = true;
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

        }
        return isPaused;
    }

    /**
     * 判断是否正在下载
     *
     * @param key 包名
     * @return
     */
    private boolean isRunning(String key)
    {
        // startDownload calls this several times in one call, and each call runs a fresh query, so
        // the answers can differ if the download changes state in between.
        if (key == null || "".equals(key))
        {
            return false;
        }
        if (null == downloadManager)
        {
            // 获取 DownloadManager 系统服务
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        Cursor cursor = null;
        boolean isRunning = false;
        try
        {
            DownloadManager.Query query = new DownloadManager.Query();
            // 设置查询条件为正在下载
            cursor = downloadManager.query(query.setFilterByStatus(DownloadManager.STATUS_RUNNING));
            //查询正在下载列表
            if (cursor != null && cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    // 下载文件的uri
                    String masterDir = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (masterDir.contains(apkDir + key))
                    {
                        isRunning = true;
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return isRunning;
    }

    /**
     * 通知下载队列 准备下载
     */
    private void enqueueDownload()
    {

        // The ready toast appears on every handled message, even when the pending check below then
        // skips the enqueue.
        String confrimStr = "^_^ " + App.get().getResources().getString(R.string.bb_ready_to_download);
        Toast.makeText(App.get(), confrimStr,
                Toast.LENGTH_SHORT).show();
        // Skips the enqueue when DownloadManager already holds a pending row for the current key.
        if (!isPending(currentKey))
        {
            // Without a URL, the key itself is passed to the market launcher instead of starting a
            // download.
            if (!TextUtils.isEmpty(downloadUrl))
            {
                try
                {
                    AppLog.info("下载 url" + downloadUrl);
                    AppLog.info("下载 key" + currentKey);

                    // The Request constructor rejects URIs that are not http or https. That
                    // failure, and any other in this block, falls through to the market page.
                    DownloadManager.Request req = new DownloadManager.Request(Uri.parse(downloadUrl));
                    // 设置下载存放的路径
                    // Android 10+ takes only a standard public directory here
                    req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkDir + currentKey + ".apk");
                    // 下载应用显示的名字
                    req.setTitle(appTitle);
                    // 设置在通知栏中显示下载提醒 下载完成后也显示
                    req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // 设置在下载UI中显示下载
                    req.setVisibleInDownloadsUi(true);
                    //请求下载
                    if (null != downloadManager)
                    {
                        // enqueue returns the new download id. It becomes the progress target and
                        // is recorded with the key and ad type, so DownloadCompleteReceiver can
                        // find them from the id in the broadcast.
                        this.downloadId = downloadManager.enqueue(req);
                        recordTask(downloadId, currentKey, adType);
                    }

                    // 上报日志
                    reportDownloadStart(adType);

                }
                catch (Exception e)
                {
                    AppLog.logTestError("下载有问题 跳转市场");
                    try
                    {
                        // The key is trimmed before being passed as the market target, and any
                        // failure of the launcher is ignored.
                        MarketLauncher.openMarketPage(currentKey.trim());
                    }
                    catch (Exception e1)
                    {
                    }
                }
                // 回调在DownloadCompleteReceiver 广播接收器中
            }
            else
            {
                MarketLauncher.openMarketPage(currentKey);
            }
        }
    }

    /**
     * 记录下载的
     *
     * @param id      下载任务的id
     * @param path    pkg名字
     * @param adTpye  接入广告类型
     */
    private void recordTask(long id, String path, String adTpye)
    {
        // The DownloadRecord fields are used as slots: the id goes into size, the package key into
        // path and the ad type string into url. findApkPath and DownloadCompleteReceiver read them
        // back under the same names. A later call with the same id replaces the earlier record.
        DownloadRecord mDownloadRecord = new DownloadRecord();
        mDownloadRecord.setSize(id);
        mDownloadRecord.setPath(path);
        mDownloadRecord.setUrl(adTpye);
        taskById.put(id, mDownloadRecord);
    }

    /**
     * 移除次任务
     *
     * @param id
     */
    private void removeTask(long id)
    {
        // Only the failure branch of DownloadCompleteReceiver removes records. Successful ones
        // stay, so the package-added broadcast can still look up their ad type.
        taskById.remove(new Long(id));
    }

    /**
     * 初始化下载器
     */
    public void init()
    {
        //注册下载广播接收器
        registerDownloadReceiver();
        //注册包管理器
        registerPackageReceiver();
    }

    /**
     * 注册下载监听
     */
    public void registerObserver()
    {
        // Does nothing until init has created downloadObserver. The content URI is watched
        // together with its descendants, so a change to any single download row also triggers
        // onChange.
        if (null != downloadObserver)
        {
            App.get().getContentResolver().registerContentObserver(DownloadQuery.CONTENT_URI, true, downloadObserver);
        }
    }

    /**
     * 取消注册下载监听
     */
    public void unregisterObserver()
    {
        // Pairs with registerObserver; the observer object is kept, so it can be registered again
        // later.
        if (null != downloadObserver)
        {
            App.get().getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    /**
     * 取消注册应用安装广播
     */
    public void unregisterReceivers()
    {
        // Each receiver is set to null after unregistering, so a second call skips it instead of
        // making Context throw for a receiver that is no longer registered.
        if (packageReceiver != null)
        {
            App.get().unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }

        if (completeReceiver != null)
        {
            App.get().unregisterReceiver(completeReceiver);
            completeReceiver = null;
        }
    }

    /**
     * 获取下载进度并通知表现层
     */
    public void updateProgress()
    {
        // Nothing is sent until startDownload has created downloadQuery, and the query always
        // targets downloadId, the most recent enqueue.
        if (downloadQuery != null)
        {
            //根据当前的ID 获取下载进度和状态 发送给表现层
            int[] bytesAndStatus = downloadQuery.queryProgress(downloadId);
            if (null != callbackHandler)
            {
                // Elements 0 and 1 go into arg1 and arg2, and element 2 goes into obj as a boxed
                // Integer, which DownloadHandler unboxes as the status.
                callbackHandler.sendMessage(callbackHandler.obtainMessage(
                        DownloadHandler.WHAT_PROGRESS, bytesAndStatus[0],
                        bytesAndStatus[1], bytesAndStatus[2]));
            }
        }
    }

    /**
     * True for the three states in which a download can still progress; successful and failed are
     * final and return false.
     */
    public static boolean isActiveStatus(int status)
    {
        return (status == DownloadManager.STATUS_RUNNING)
                || (status == DownloadManager.STATUS_PAUSED)
                || (status == DownloadManager.STATUS_PENDING);
    }

    /**
     * 安装apk
     *
     * @param path 下载目录
     * @return
     */
    public boolean installApk(Context context, String path)
    {
        // The path is mapped under its package key before the file is checked, so even a call that
        // returns false leaves an entry for PackageChangeReceiver to remove.
        String key = AppUtil.getPackageKey(path);
        // 等待安装完成之后会在广播中收到通知 根据key取出路径
        pathByPackage.put(key, path);
        boolean installedOK = false;
        Intent install = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(path);
        // length() is 0 for a missing file, so an absent or empty file returns false without
        // launching anything.
        if (apkFile.length() > 0 && apkFile.exists() && apkFile.isFile())
        {
            install.setDataAndType(AppUtil.getFileUri(apkFile), "application/vnd.android.package-archive");
            // NEW_TASK is needed because the context may be the application or a receiver rather
            // than an Activity. The read grant lets the installer open the URI returned by
            // getFileUri.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
            installedOK = true;
        }
        return installedOK;
    }

    /**
     * 记录后安装apk
     *
     * @param context
     * @param path
     * @param adType  接入广告
     * @return
     */
    public boolean installAndRecord(Context context, String path, String adType)
    {
        boolean installedOK = false;
        // recordTask receives the numeric ad type in place of a download id, so direct installs of
        // the same ad type share one taskById entry, and the latest replaces the earlier one.
        String key = AppUtil.getPackageKey(path);
        pathByPackage.put(key, path);

        int adTypeResult = 0;
        try
        {
            // If the adType string cannot be parsed, the value stays 0.
            adTypeResult = AdKeyUtil.getAdType(adType);
        }
        catch (Exception e)
        {
            AppLog.logTestError("adType异常");
        }
        recordTask(adTypeResult, key, adType);

        Intent install = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(path);
        // Same launch as installApk; only the recording steps above differ.
        if (apkFile.length() > 0 && apkFile.exists() && apkFile.isFile())
        {
            install.setDataAndType(AppUtil.getFileUri(apkFile), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
            installedOK = true;
        }
        return installedOK;
    }

    /**
     * 注册包管理器广播接收器
     */
    private void registerPackageReceiver()
    {
        /*
         将SD的存储卡的广播和安装的广播加入action 并且将这些广播对应的数据加入过滤
         */
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        // Both actions share one filter with the package data scheme, so a matching intent carries
        // data such as package:com.example.app, which getPackageName strips.
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        // The receiver object is reused if it already exists, but registerReceiver runs on every
        // call.
        if (null == packageReceiver)
        {
            packageReceiver = new PackageChangeReceiver();
        }
        App.get().registerReceiver(packageReceiver, filter);
    }

    /**
     * 注册下载器广播
     */
    private void registerDownloadReceiver()
    {

        // The handler must exist first, because the DownloadObserver constructor passes it to
        // ContentObserver; otherwise the observer would get a null handler and would not post
        // onChange to this thread.
        if (null == callbackHandler)
        {
            callbackHandler = new DownloadHandler();
        }
        if (null == downloadObserver)
        {
            downloadObserver = new DownloadObserver();
        }
        if (null == completeReceiver)
        {
            // 创建下载完成广播接收器
            completeReceiver = new DownloadCompleteReceiver();
        }


        //注册下载完成广播接收器
        IntentFilter downloadCompleteIntentFilter = new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on the application context, so completion broadcasts arrive for the app's
        // lifetime until unregisterReceivers runs.
        App.get().registerReceiver(completeReceiver, downloadCompleteIntentFilter);
    }

    /**
     * 下载apk的统计信息
     *
     * @param url
     */
    private void reportDownloadStart(String url)
    {
        // Callers pass the ad type string here. It is parsed to an integer, with 0 on failure; ad
        // APKs then go to sendDownloadStat and others to reportDownloadEvent. For example, a
        // non-ad string that parses to 4 reports the type-4 channel event.
        AppLog.info("下载apk统计 下载apk" + url);
        int adType = 0;
        try
        {
            adType = AdKeyUtil.getAdType(url);
        }
        catch (Exception e)
        {
            AppLog.logTestError("adType异常");
        }
        if (AdKeyUtil.isAdApk(url))
        {
            sendDownloadStat(adType, url);
        }
        else
        {
            reportDownloadEvent(adType, url);
        }
    }

    /**
     * apk下载完成
     *
     * @param url
     */
    private void reportDownloadComplete(String url)
    {
        // Same dispatch as reportDownloadStart, for the pair of download-finished events.
        AppLog.info("下载apk统计 下载完成" + url);
        int adType = 0;
        try
        {
            adType = AdKeyUtil.getAdType(url);
        }
        catch (Exception e)
        {
            AppLog.logTestError("adType异常");
        }
        if (AdKeyUtil.isAdApk(url))
        {
            sendDownloadDoneStat(adType, url);
        }
        else
        {
            reportDownloadFinish(adType, url);
        }
    }

    /**
     * 安装apk
     *
     * @param url
     */
    private void reportInstallStart(String url)
    {
        // Same dispatch as reportDownloadStart, for the pair of install-start events.
        AppLog.info("下载apk统计 安装apk" + url);
        int adType = 0;
        try
        {
            adType = AdKeyUtil.getAdType(url);
        }
        catch (Exception e)
        {
            AppLog.logTestError("adType异常");
        }
        if (AdKeyUtil.isAdApk(url))
        {
            sendInstallStartStat(adType, url);
        }
        else
        {
            reportInstallEvent(adType, url);
        }
    }

    /**
     * 安装完成
     *
     * @param url
     */
    private void reportInstallComplete(String url)
    {
        // Same dispatch as reportDownloadStart, for the pair of install-finished events.
        AppLog.info("下载apk统计 安装完成" + url);
        int adType = 0;
        try
        {
            adType = AdKeyUtil.getAdType(url);
        }
        catch (Exception e)
        {
            AppLog.logTestError("adType异常");
        }
        if (AdKeyUtil.isAdApk(url))
        {
            sendInstallDoneStat(adType, url);
        }
        else
        {
            reportInstallFinish(adType, url);
        }
    }

    /**
     * 把非广告apk下载的上报给不同的渠道
     *
     * @param adType
     * @param url
     */
    private void reportDownloadEvent(int adType, String url)
    {
        // Only the listed types get an event id; any other type leaves the string empty, and
        // nothing is reported.
        String event = "";
        switch (adType)
        {
            case 1:
                event = "d716026a67684c4895e7ff0db8917512";
                break;
            case 2:
                event = "aeb35d2b061641c58cd7ae90d5d09b85";
                break;
            case 3:
                event = "47bc5f5a68794230b2951bc2becb7da4";
                break;
            case 4:
                event = "197E95300C8A815ED700341882333136";
                break;
            case 7:
                event = "c95192fa815b4fb99d6107ded3dbf451";
                break;
            case 8:
                event = "104A9E4066991C403CE0B181EC70792E";
                break;
            case 13:
                event = "0B102EEA3541B13D399A79ACED0E5B2C";
                break;

        }
        if (!TextUtils.isEmpty(event))
        {
            AdKeyUtil.reportAdChannel(event, url);
        }
    }

    /**
     * 把非广告apk完成的上报给不同的渠道
     *
     * @param adType
     * @param url
     */
    private void reportDownloadFinish(int adType, String url)
    {
        // Like reportDownloadEvent, except that type 14 also has an event here.
        String event = "";
        switch (adType)
        {
            case 1:
                event = "418e3b49b3ba493dae094fa0d55e434c";
                break;
            case 2:
                event = "ce0cb2ba893141279cfd1b2037759d8f";
                break;
            case 3:
                event = "ae74ab1a57ff43e78195b5c93089ec61";
                break;
            case 7:
                event = "dc0a381f997f44079be4af424e9195f0";
                break;
            case 8:
                event = "BB98D092DCECE1B43D8EF4D8A7008511";
                break;
            case 13:
                event = "247CF3DC7F1324D130F2E48DE3EFAC86";
                break;
            case 4:
                event = "660AFD568192E1F9D8FB48222CCE589E";
                break;
            case 14:
                event = "66bbf29f0322412bbfe52fcc0bc96e6c";
                break;
        }
        if (!TextUtils.isEmpty(event))
        {
            AdKeyUtil.reportAdChannel(event, url);
        }
    }

    /**
     * 把非广告记录下apk的安装开始上报给不同的渠道
     *
     * @param adType
     * @param url
     */
    private void reportInstallEvent(int adType, String url)
    {
        // Lists the same types as reportDownloadEvent; 14 and any other type report nothing.
        String event = "";
        switch (adType)
        {
            case 1:
                event = "0a61410f0f0e482192367048c552944d";
                break;
            case 2:
                event = "6d892f1805c24e87b1c2874fe9e11812";
                break;
            case 3:
                event = "14064e42231447ea9bb53c75c4d309e4";
                break;
            case 7:
                event = "7348a86a8dcf461f95bfda43e2e46c09";
                break;
            case 8:
                event = "9AFE9AC02CE4C5F06EE80AFDFA8E075A";
                break;
            case 13:
                event = "F1BFD70F071797A2AF98AC3FF00DD6A5";
                break;
            case 4:
                event = "78114F2CD1490EC2C242639999597EE4";
                break;
        }
        if (!TextUtils.isEmpty(event))
        {
            AdKeyUtil.reportAdChannel(event, url);
        }
    }

    /**
     * 把非广告记录下apk的安装完成上报给不同的渠道
     *
     * @param adType
     * @param url
     */
    private void reportInstallFinish(int adType, String url)
    {
        // Covers more types than the other channel reports, adding 20, 21, 30 and 14.
        String event = "";
        switch (adType)
        {
            case 1:
                event = "b166bb0133864069b0e59fced80d472b";
                break;
            case 2:
                event = "0ac06b84f9db40af997102c13e6d0902";
                break;
            case 3:
                event = "d216e70441ed4889b127cba5a53abeee";
                break;
            case 7:
                event = "d95ecf79eebf4e07981e7ba1153658bb";
                break;
            case 8:
                // Type 8 picks one of two event ids, depending on whether the app name from
                // AdKeyUtil equals 大全.
                String appName = AdKeyUtil.getAdAppName(url);
                if ("大全".equals(appName))
                {
                    event = "9EA7A9BE9973E439E7E9EE7993A53229";
                }
                else
                {
                    event = "6a46a24d45134409adf8154859f27bbd";
                }
                break;
            case 13:
                event = "F65A8043B674C752E4D40F86854CE80C";
                break;
            case 4:
                event = "644828FAEA3E62B2ECCF974B998076B2";
                break;
            case 20:
                event = "64668AD6E127937DEA9305F103011857";
                break;
            case 21:
                event = "CA8684377176AF03EC9ECAC957E3F723";
                break;
            case 30:
                event = "89E51301C2677AD17387DCDFFCE7B621";
                break;
            case 14:
                event = "d4e9e80e14b249fa9870168d8d6fceaa";
                break;
            case 31:

                // Type 31 is passed to AdKeyUtil.handleSpecialAd and leaves event empty, so the
                // channel report below is skipped.
                AdKeyUtil.handleSpecialAd(url);
                break;
        }
        if (!TextUtils.isEmpty(event))
        {
            AdKeyUtil.reportAdChannel(event, url);
        }
    }

    /**
     * 开始下载统计数据
     *
     * @param adType 广告接入方式
     * @param url    广告类型标识
     */
    private void sendDownloadStat(int adType, String url)
    {
        // Only ad type 4 sends an event to the analytics singleton, with the ad key extracted from
        // the string; every other type sends nothing.
        String event = "";
        String key = "";
        switch (adType)
        {
            case 4:
                key = AdKeyUtil.getAdKey(url);
                event = "506fc43f480f4041b7de0f70f3474a45";
                break;
        }
        if (!TextUtils.isEmpty(event))
        {
            UmengAnalytics.getInstance().sendEvent(event, key);
        }
    }

    /**
     * 下载完成统计数据
     *
     * @param adType
     * @param url
     */
    private void sendDownloadDoneStat(int adType, String url)
    {
        // As in sendDownloadStat, only type 4 sends, here the download-done event.
        String event = "";
        String key = "";
        switch (adType)
        {
            case 4:
                key = AdKeyUtil.getAdKey(url);
                event = "0a0fc36e654d4a3da017da3f8cd85abf";
                break;
        }
        if (!TextUtils.isEmpty(event))
        {
            UmengAnalytics.getInstance().sendEvent(event, key);
        }
    }

    /**
     * 安装开始
     *
     * @param adType
     * @param url
     */
    private void sendInstallStartStat(int adType, String url)
    {
        // As in sendDownloadStat, only type 4 sends, here the install-start event.
        String event = "";
        String key = "";
        switch (adType)
        {
            case 4:
                key = AdKeyUtil.getAdKey(url);
                event = "90d37c348db042468964b36dbc1c30d7";
                break;
        }
        if (!TextUtils.isEmpty(event))
        {
            UmengAnalytics.getInstance().sendEvent(event, key);
        }
    }

    /**
     * 安装完成统计数据
     *
     * @param adType
     * @param url
     */
    private void sendInstallDoneStat(int adType, String url)
    {
        // As in sendDownloadStat, only type 4 sends, here the install-done event.
        String event = "";
        String key = "";
        switch (adType)
        {
            case 4:
                key = AdKeyUtil.getAdKey(url);
                event = "72714c0024874531b47474af4525d33c";
                break;
        }
        if (!TextUtils.isEmpty(event))
        {
            UmengAnalytics.getInstance().sendEvent(event, key);
        }
    }

    /**
     * 设置要安装的key
     *
     * @param key
     */
    public void setPendingName(String key)
    {
        this.pendingName = key;
    }

    /**
     * 根据包名取出并移除下载路径
     *
     * @param key
     * @return
     */
    private String removePackagePath(String key)
    {
        // In debug mode the lookup replaces dots with underscores, so com.example.app is looked up
        // as com_example_app and only matches a key stored in that form. A missing key gives null.
        if (AppUtil.isDebugMode())
        {
            // debug 模式 点替换成下划线
            key = key.replace(".", "_");
        }
        String path = pathByPackage.get(key);
        pathByPackage.remove(key);
        return path;
    }

    /**
     * 获取到response的报名
     *
     * @param response
     * @return
     */
    private String getPackageName(Intent response)
    {
        // For data package:com.example.app this returns com.example.app.
        return response.getDataString().replace("package:", "");
    }

    /**
     * 查找记录的下载任务中的广告类型 根据包名
     *
     * @param key
     * @return
     */
    private String findApkPath(String key)
    {
        // Returns the ad type string, from the record's url slot, of the first record whose stored
        // package key equals the key derived from the given APK path. HashMap order decides which
        // of several matches comes first. No match, or any exception, gives an empty string.
        try
        {
            String path = "";
            String pkg = AppUtil.getPackageKey(key);
            if (!TextUtils.isEmpty(pkg))
            {
                Iterator iterator = taskById.entrySet().iterator();

                while (iterator.hasNext())
                {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    DownloadRecord mDownloadRecord = (DownloadRecord) entry.getValue();
                    if (pkg.equals(mDownloadRecord.getPath()))
                    {
                        path = mDownloadRecord.getUrl();
                        break;
                    }
                }
            }
            return path;
        }
        catch (Exception e)
        {

        }
        return "";
    }

    /**
     * 存放将要安装下载的报名是否存在的
     */
    private class PackageChangeReceiver extends BroadcastReceiver
    {
        /**
         * Runs for every broadcast the filter admits, and the stored path is taken out before the
         * action is checked, so it is used up even when no file ends up deleted.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            /*
            如果报名改变则取出报名对应的下载
            根据报名取下载表中取出 包名对应的下载路径, 然后删除下载表中对应的下载
             */
            String packageValue = getPackageName(intent);
            // DownloadManager2.removeByFileName is also called with this package name on every
            // broadcast, whatever its action.
            String downloadedPath = removePackagePath(packageValue);
            // 从下载缓存中移除该包
            DownloadManager2.getInstance().removeByFileName(packageValue);
            // 安装完成的广播
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                    && !TextUtils.isEmpty(downloadedPath))
            {
                // 如果安装成功后删除缓存中的
                File apkFile = new File(downloadedPath);
                // The APK is deleted only when the added package had a recorded path and the file
                // still exists and is non-empty; install completion is reported only outside debug
                // mode.
                if (apkFile.length() > 0 && apkFile.exists() && apkFile.isFile())
                {
                    if (!AppUtil.isDebugMode())
                    {
                        // Looks up the ad type recorded at enqueue or by installAndRecord. An
                        // empty result still goes through reportInstallComplete, where a failed
                        // parse falls back to type 0.
                        String recordedAdType = findApkPath(downloadedPath);
                        reportInstallComplete(recordedAdType);
                    }

                    // 缓存的安装包删除不然占空间

                    FileUtil.deleteFile(apkFile.getPath());
                }
            }
        }
    }

    /**
     * 用于接收下载完成后通知广播
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver
    {
        /**
         * queuedKeys is emptied before anything else, so every key can be started again after any
         * completion broadcast, success or failure.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // intent action DownloadManager.ACTION_DOWNLOAD_COMPLETE
            AppLog.logTestError("BBDownloadCompleteReceiver onReceive");
            queuedKeys.clear();

            // A missing extra gives -1, which matches no row, so neither branch runs. taskById
            // gives null for any id this class did not record.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadRecord mDownloadRecord = taskById.get(new Long(downloadId));
            String filename = null;
            if (isSuccessful(downloadId))
            {
                try
                {
                    // A null record throws here and is caught, so a download without a record is
                    // still installed but not reported.
                    if (!TextUtils.isEmpty(mDownloadRecord.getUrl()))
                    {
                        // 下载完成
                        reportDownloadComplete(mDownloadRecord.getUrl());
                        // 开始安装
                        reportInstallStart(mDownloadRecord.getUrl());
                    }

                }
                catch (Exception e)
                {
                    AppLog.info("error po");
                }
                // If getDownloadedPath returns an empty path, installApk finds no file and
                // launches nothing.
                filename = getDownloadedPath(downloadId);
                // 安装apk
                installApk(context, filename);
            }
            else if (isFailed(downloadId))
            {
                // On failure, the record's path slot, which holds the package key, goes to the
                // market launcher and the record is dropped; a failure without a record does
                // nothing.
                if (null != mDownloadRecord)
                {
                    MarketLauncher.openMarketPage(mDownloadRecord
                            .getPath());
                    // 移除次任务
                    removeTask(mDownloadRecord.getSize());
                }

            }
        }

    }

    /**
     * 监听下载
     */
    class DownloadObserver extends ContentObserver
    {
        public DownloadObserver()
        {
            // Passing callbackHandler makes onChange run on that handler's thread, so
            // registerDownloadReceiver creates the handler before this constructor runs.
            super(callbackHandler);
        }

        @Override
        public void onChange(boolean selfChange)
        {
            // Each change under the watched URI triggers a fresh progress query for downloadId.
            updateProgress();
        }
    }

    /**
     * 下载器处理handler
     */
    private class DownloadHandler extends Handler
    {
        /**
         * The what code of the progress messages sent by updateProgress.
         */
        public static final int WHAT_PROGRESS = 0;

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case WHAT_PROGRESS:
                    // The cast expects obj to hold the status that updateProgress put there as an
                    // Integer; arg2 carries the second element of the progress array.
                    if (isActiveStatus((Integer) msg.obj) && msg.arg2 < 0)
                    {
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
