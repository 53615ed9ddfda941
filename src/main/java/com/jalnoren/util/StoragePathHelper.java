/*
 * Classifies file paths as app-private data, system or external storage locations, or other, and
 * builds paths for the app directory, APKs and images from shared AppPaths values.
 */
package com.jalnoren.util;

import android.os.Environment;

import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;

import org.apache.commons.lang.StringUtils;

public class StoragePathHelper {

    public static final int PATH_APP_DATA = 0x12;      //data/data/xxx
    public static final int PATH_EXTERNAL = 0x11;
    public static final int PATH_OTHER = 0x13;


    public static int classifyPath(String path) {
        String dataDir = Environment.getDataDirectory().getAbsolutePath();
        String downDir = Environment.getDownloadCacheDirectory().getAbsolutePath();
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Empty segments are dropped, so "/data/data/x" gives ["data","data","x"]; a path with
        // fewer than two segments is never treated as app data.
        String[] strings = StringUtils.split(path, "/");
        // This check runs before the contains tests, so it wins whenever both would match; a null
        // path makes split return null and throws NullPointerException.
        if (strings.length > 1 && "data".equals(strings[0]) && "data".equals(strings[1])) {
            return PATH_APP_DATA;
        } else if (path.contains(dataDir) || path.contains(downDir) || path.contains(sdDir)) {
            return PATH_EXTERNAL;
        } else {
            return PATH_OTHER;
        }
    }

    public static String getAppDirectory() {
        // The flag is read on every call, so changing it switches the directory returned by later
        // calls.
        return App.getInstance().useExternalStorage
                ? AppPaths.externalAppDir
                : AppPaths.internalAppDir;
    }


    public static String getApkPath(String packageName) {
        return AppPaths.apkDir + "/" + packageName + ".apk";
    }


    public static String getImagePath(String id) {

        return AppPaths.imageDir + "/" + id + ".png";
    }

}
