/*
 * Stream helpers: two close methods that accept null, one logging and one silent, a read-to-end
 * into a byte array, and an asset text reader that uses readAll and decodes UTF-8.
 */
package com.jalnoren.util;

import com.jalnoren.app.App;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IoUtil {

    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                AppLog.errorThrowable(e);
            }
        }
    }

    public static void closeQuietly(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // The loop ends when read returns -1 at end of stream; the stream is not closed here, that
        // is left to the caller.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** 读取assets中的文本，失败返回"" */
    public static String readAssetText(String name) {
        InputStream in = null;
        try {
            in = App.get().getAssets().open(name);
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            AppLog.errorThrowable(e);
            return "";
        } finally {
            // The finally block closes the stream after both the success and the error return; a
            // null stream from a failed open is skipped.
            closeQuietly(in);
        }
    }
}
