/*
 * Static helpers that answer questions about installed packages, downloaded APKs, storage and app
 * flags, and that start other apps or the package installer, all through the application object
 * from App.get(). APK arguments may be a path ending in .apk or a package key that apkPath
 * resolves through StoragePathHelper. archiveInfo parses that file with the package manager, and
 * the validity, package-key, size, delete and install helpers all build on the same path
 * resolution. The remaining helpers read fields of App, values in SharedPrefs, and an in-memory
 * set of package names that lasts only as long as the process.
 */
package com.jalnoren.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.Const;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class AppUtil {
    /**
     * Package names marked through setSuppressed or setAppRunning; both pairs of accessors read
     * and write this one set, and it is lost when the process ends.
     */
    private static final Set<String> flagged = new HashSet<>();

    private static PackageManager pm() {
        return App.get().getPackageManager();
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws for a package that is not installed; any exception is taken as
            // not installed.
            pm().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isInstalled(String packageName) {
        return isAppInstalled(packageName);
    }

    public static boolean isWeixinInstalled() {
        return isAppInstalled("com.tencent.mm");
    }

    /** 打开应用；finishCurrent为true时关闭当前Activity */
    public static boolean openApp(String packageName, boolean finishCurrent) {
        Intent intent = pm().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // The start is made from the application context, not an activity, so a new task is
        // required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
        // With no current activity, the other app is still started and true is returned.
        if (finishCurrent && App.get().currentActivity != null) {
            App.get().currentActivity.finish();
        }
        return true;
    }

    public static int getVersionCode(String packageName) {
        try {
            // A missing package or any failure gives 0, so 0 also means not installed.
            return pm().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 路径或包名(下载目录中的apk)对应的apk文件 */
    private static String apkPath(String pathOrKey) {
        // A key such as com.example.story has no .apk suffix and is resolved by StoragePathHelper;
        // a string ending in .apk is used as given, whether or not the file exists.
        return pathOrKey.endsWith(".apk") ? pathOrKey : StoragePathHelper.getApkPath(pathOrKey);
    }

    private static PackageInfo archiveInfo(String pathOrKey) {
        String path = apkPath(pathOrKey);
        // The isFile check returns null for a missing file or a directory without calling the
        // package manager; getPackageArchiveInfo also gives null for a file it cannot parse, so
        // validity means the APK parses, not just that it exists.
        return new File(path).isFile() ? pm().getPackageArchiveInfo(path, 0) : null;
    }

    public static boolean isApkValid(String pathOrKey) {
        return archiveInfo(pathOrKey) != null;
    }

    public static boolean isValidApk(String pathOrKey) {
        return isApkValid(pathOrKey);
    }

    public static boolean isApkDownloaded(String pathOrKey) {
        return isApkValid(pathOrKey);
    }

    public static boolean isApkFile(String path) {
        // Unlike isApkValid, a bare package key is rejected here; only an explicit .apk path that
        // also parses passes.
        return path.endsWith(".apk") && isApkValid(path);
    }

    public static int getApkSize(String pathOrKey) {
        // File.length is 0 for a missing file, so a key that was never downloaded gives 0.
        return (int) new File(apkPath(pathOrKey)).length();
    }

    public static boolean deleteApkFile(String pathOrKey) {
        return FileUtil.deleteFile(apkPath(pathOrKey));
    }

    /** apk的包名，读不出时取文件名 */
    public static String getPackageKey(String pathOrKey) {
        PackageInfo info = archiveInfo(pathOrKey);
        // A missing or unparsable file falls back to the argument's file name without its
        // extension.
        return info != null ? info.packageName : StringUtil.getFileNameWithoutExtension(pathOrKey);
    }

    public static void installApk(String pathOrKey) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(new File(apkPath(pathOrKey))), "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI that getFileUri returns on newer
        // systems.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        App.get().startActivity(intent);
    }

    /** 交给其他应用的文件Uri：Android 7起经FileProvider，不暴露file://路径 */
    public static Uri getFileUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is this package name plus .fileprovider; it must match the app's
            // declared FileProvider, and the file must lie under a path that provider exposes, or
            // getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(App.get(), App.get().getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static boolean isDebugMode() {
        return App.get().debug;
    }

    public static boolean isTestPackage() {
        return App.get().getPackageName().endsWith(".test");
    }

    /** SD卡不可写时不用共享存储 */
    public static boolean isBlocked() {
        // Either an unmounted external storage or a missing write permission alone is enough to
        // block.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || App.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isDownloadEnabled() {
        // Only a stored "0" disables downloads; a missing key defaults to "1", and any other value
        // counts as enabled.
        return !"0".equals(SharedPrefs.getString("download_state", "1"));
    }

    /** 有应用市场能打开market://链接 */
    public static boolean canOpenDirectly() {
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.get().getPackageName()));
        return !pm().queryIntentActivities(it, 0).isEmpty();
    }

    public static boolean isSuppressed(String packageName) {
        return flagged.contains(packageName);
    }

    public static void setSuppressed(String packageName, boolean value) {
        if (value) {
            flagged.add(packageName);
        } else {
            flagged.remove(packageName);
        }
    }

    public static boolean isAppRunning(String packageName) {
        return isSuppressed(packageName);
    }

    public static void setAppRunning(String packageName, boolean value) {
        setSuppressed(packageName, value);
    }

    public static void updateState(String name, int state) {
        SharedPrefs.putInt("state_" + name, state);
    }

    public static boolean isOverseas() {
        return App.get().isAbroad;
    }

    public static boolean isGoogleChannel() {
        return "A005".equals(App.get().channel);
    }

    public static boolean isJalnorenWorld() {
        return isGoogleChannel();
    }

    public static boolean isGoogleAdEnabled() {
        // Both the channel check and a meta-data value of exactly "native" are needed; a missing
        // meta-data entry gives null and so false.
        return isGoogleChannel() && "native".equals(App.get().metaData.getString(Const.GOOGLE_AD_TYPE));
    }

    public static boolean isAdFree() {
        return App.get().adsDisabled;
    }

    /** 距上次点击不到1秒 */
    public static boolean isWithinInterval(long time) {
        // With lastClickTime 5000, a time of 5999 is within the interval and 6000 is not; nothing
        // here updates lastClickTime.
        return time - App.get().lastClickTime < 1000;
    }

    public static void recordAppEvent(String packageName, String value) {
        UmengAnalytics.getInstance().sendEvent(packageName, value);
    }

    public static void vibrate(String tag, int millis) {
        Vibrator v = (Vibrator) App.get().getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService may return null; the log line is written either way.
        if (v != null) {
            v.vibrate(millis);
        }
        AppLog.info("vibrate " + tag);
    }
}
