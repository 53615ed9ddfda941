/*
 * Reads one system download's progress by id: runs a filtered query, reads three integer columns
 * from the first row into an array, and always closes the cursor.
 */
package com.jalnoren.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * 查询系统下载任务的进度
 */
public class DownloadQuery {

    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private final DownloadManager downloadManager;

    public DownloadQuery(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * @return {已下载字节, 总字节, 状态}，查不到时为 {-1, -1, 0}
     */
    public int[] queryProgress(long id) {
        // When no row matches the id, the defaults remain: -1 for downloaded and total bytes, and
        // status 0, which equals none of DownloadManager's STATUS_ constants, so "not found" can
        // be told apart.
        int[] result = {-1, -1, 0};
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
            if (cursor != null && cursor.moveToFirst()) {
                result[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // The total reads -1 until the size is known, and both byte counts are read as
                // int.
                result[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // Runs even if getColumnIndexOrThrow throws, so the cursor is never left open.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
