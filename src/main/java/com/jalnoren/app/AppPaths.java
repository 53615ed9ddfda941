/*
 * Path constants computed once, when the class is first loaded. Shared-storage paths start from
 * FileUtil's SD root plus APP_DIR, and private paths from the app's files directory with a
 * trailing slash. Initialization calls App.get(), so touching this class before
 * Application.onCreate throws a NullPointerException inside the static initializer, which surfaces
 * as ExceptionInInitializerError.
 */
package com.jalnoren.app;

import android.os.Environment;

import com.jalnoren.util.FileUtil;

/**
 * 应用的存储目录：SD卡上的公共目录和应用私有目录
 */
public class AppPaths {
    public static final String SDCARD_ROOT = FileUtil.getSdCardPath() + FileUtil.APP_DIR;
    public static final String DATA_ROOT = App.get().getFilesDir().getPath() + "/";
    public static final String DATA_PATH = DATA_ROOT + "data/";
    public static final String dataPath = SDCARD_ROOT + "data/";
    /**
     * The package name is appended with no trailing slash, unlike the data paths.
     */
    public static final String externalAppDir = SDCARD_ROOT + App.get().getPackageName();
    public static final String internalAppDir = DATA_ROOT + App.get().getPackageName();
    // In Download/, the one shared folder where the system download manager (SuperDownloader) saves from Android 10 on
    public static final String apkDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + FileUtil.APP_DIR + "apks";
    /**
     * An alias of apkDir.
     */
    public static final String APK_DOWNLOAD_DIR = apkDir;
    public static final String videoDir = SDCARD_ROOT + "video";
    public static final String imageDir = SDCARD_ROOT + "image";
    public static final String iconDir = DATA_ROOT + "icon";
    public static final String defaultDir = SDCARD_ROOT + "download";
}
