package com.jalnoren.util;

import com.jalnoren.app.AppPaths;

import java.io.File;
import java.io.IOException;

public class FileUtil2 {

    public static boolean deleteFile(String path) {
        return FileUtil.deleteFile(path);
    }

    public static boolean createDir(String path) {
        return FileUtil.ensureDirectory(path);
    }

    public static boolean createDirLegacy(String path) {
        return createDir(path);
    }

    /** 递归删除目录 */
    public static boolean deleteDir(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f.getPath());
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteDirectory(String path) {
        return deleteDir(path);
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
            FileUtil.ensureDirectory(dir);
            new File(dir, ".nomedia").createNewFile();
        } catch (IOException e) {
            AppLog.errorThrowable(e);
        }
    }

    /** SD卡根目录下的文件是否存在 */
    public static boolean isFileExist(String name) {
        return new File(FileUtil.getSdCardPath() + name).exists();
    }

    public static void resetInternalFolder(String relativePath) {
        deleteDir(AppPaths.DATA_ROOT + relativePath);
        createDir(AppPaths.DATA_ROOT + relativePath);
    }

    public static void resetSdFolder(String relativePath) {
        deleteDir(AppPaths.SDCARD_ROOT + relativePath);
        createDir(AppPaths.SDCARD_ROOT + relativePath);
    }
}
