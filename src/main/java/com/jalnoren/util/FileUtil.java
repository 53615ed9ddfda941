package com.jalnoren.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {
    public static final String APP_DIR = "com.ralbetec.jalnoren/";
    public static final String NOMEDIA_PATH = getSdCardPath() + APP_DIR;

    /** SD卡根目录，以"/"结尾 */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    public static boolean deleteFile(String path) {
        File f = new File(path);
        return f.isFile() && f.delete();
    }

    public static boolean deleteDirectory(String path) {
        return FileUtil2.deleteDir(path);
    }

    public static boolean ensureDirectory(String path) {
        File f = new File(path);
        return f.isDirectory() || f.mkdirs();
    }

    public static boolean isExistingDirectory(String path) {
        return new File(path).isDirectory();
    }

    public static boolean fileExistsIn(String dir, String name) {
        return new File(dir, name).exists();
    }

    public static boolean pathExists(String path) {
        return path != null && new File(path).exists();
    }
}
