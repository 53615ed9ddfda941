/*
 * Appends debug analytics records to data.txt at the root of external storage, and deletes that
 * file on request. A single lazily created instance serves all callers. Appends are serialized on
 * the class lock, and each call opens the file in append mode, writes and closes it, so no stream
 * stays open between calls. Nothing is written unless App.writeDataFile is true.
 */
package com.jalnoren.analytics;

import android.os.Environment;

import com.jalnoren.app.App;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 将用户行为数据记录到指定文件
 *
 */
public class DataFileLogger {
    public static final String FILE_NAME = "data.txt";
    /**
     * Created at most once by getInstance; it is read outside the lock first and checked again
     * inside it.
     */
    private static DataFileLogger instance;

    private DataFileLogger(){}

    public static DataFileLogger getInstance() {
        if (instance == null) {
            synchronized (DataFileLogger.class) {
                if (instance == null) {
                    instance = new DataFileLogger();
                }
            }
        }
        return instance;
    }

    /**
     * 删除旧文件
     */
    public void deleteOldFile() {
        // Any exception from the existence check or the delete is logged and swallowed, so
        // analytics startup carries on.
        try {
            if (FileUtil.isFileExist(FILE_NAME)) {
                AppLog.error("删除data.txt文件");
                FileUtil.deleteFile(FileUtil.getSdCardPath() + FILE_NAME);
            }
        } catch (Exception e) {
            AppLog.error("删除data.txt文件 异常");
        }
    }

    /**
     * 将指定内容添加到文件中
     *
     * @param content 要追加的内容
     */
    public void appendToFile(String content) {
        if (!App.writeDataFile) {
            return;
        }
        // Locking on the class serializes appends from different threads, so records from two
        // calls do not interleave in the file.
        synchronized (DataFileLogger.class) {
            FileOutputStream fos = null;
            try {
                // 在外部存储根目录的data.txt文件末尾追加记录
                File file = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
                // Passing true opens the file in append mode; without it, each call would
                // overwrite earlier records.
                fos = new FileOutputStream(file, true);
                // getBytes encodes with the platform default charset.
                fos.write(content.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // fos stays null when opening fails, so close runs only on a stream that was
                // actually created.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
