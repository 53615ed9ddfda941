/*
 * File-system helpers that take plain path strings. They delete, create and check files and
 * folders, either directly or relative to the AppPaths data and SD-card roots. The reset methods
 * delete a folder recursively and then create it again to leave it empty. Failures mostly come
 * back as false or are logged.
 */
package com.jalnoren.util;

import android.os.Environment;

import com.jalnoren.app.AppPaths;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    public static final String APP_DIR = "com.ralbetec.jalnoren/";
    /**
     * Built once when the class loads, from the external storage directory at that moment.
     */
    public static final String NOMEDIA_PATH = getSdCardPath() + APP_DIR;

    /** SD卡根目录，以"/"结尾 */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    public static boolean deleteFile(String path) {
        File f = new File(path);
        // Only regular files are deleted; a directory path returns false.
        return f.isFile() && f.delete();
    }

    /** 递归删除目录 */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        // listFiles returns null for a missing path or a non-directory, and then only dir.delete()
        // is tried.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Results of nested deletions are ignored, so the return value only tells
                    // whether the top folder itself was removed, which fails if anything inside
                    // remains.
                    deleteDirectory(f.getPath());
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean ensureDirectory(String path) {
        File f = new File(path);
        // True when the folder already exists or all missing parents were created.
        return f.isDirectory() || f.mkdirs();
    }

    public static boolean isExistingDirectory(String path) {
        return new File(path).isDirectory();
    }

    public static boolean fileExistsIn(String dir, String name) {
        return new File(dir, name).exists();
    }

    public static boolean pathExists(String path) {
        // A null path returns false instead of throwing.
        return path != null && new File(path).exists();
    }

    public static boolean existsInternal(String relativePath) {
        return new File(AppPaths.DATA_ROOT + relativePath).exists();
    }

    public static boolean existsOnSdCard(String relativePath) {
        return new File(AppPaths.SDCARD_ROOT + relativePath).exists();
    }

    public static boolean hasNoMediaFile(String dir) {
        return new File(dir, ".nomedia").exists();
    }

    public static void createNoMediaFile(String dir) {
        try {
            ensureDirectory(dir);
            // createNewFile returns false without error when the marker already exists.
            new File(dir, ".nomedia").createNewFile();
        } catch (IOException e) {
            AppLog.errorThrowable(e);
        }
    }

    /** SD卡根目录下的文件是否存在 */
    public static boolean isFileExist(String name) {
        // The name is appended to the SD root, which already ends in "/"; e.g. "a/b.txt" checks
        // that file under the root.
        return new File(getSdCardPath() + name).exists();
    }

    public static void resetInternalFolder(String relativePath) {
        // The delete result is ignored, so a folder that could not be fully emptied keeps what is
        // left in it.
        deleteDirectory(AppPaths.DATA_ROOT + relativePath);
        ensureDirectory(AppPaths.DATA_ROOT + relativePath);
    }

    public static void resetSdFolder(String relativePath) {
        deleteDirectory(AppPaths.SDCARD_ROOT + relativePath);
        ensureDirectory(AppPaths.SDCARD_ROOT + relativePath);
    }
}
