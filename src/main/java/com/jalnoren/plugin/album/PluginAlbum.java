/*
 * Album plugin: openAlbum starts the system image picker from the plugin's activity with
 * REQUEST_ALBUM, and onActivityResult copies the picked content into a new file under the app's
 * files directory, then sends that path to the engine. saveImageToAlbum decodes a base64 string
 * and writes the bytes as a new PNG entry in the shared image collection. Errors on either path
 * are only logged, and no callback is sent.
 */
package com.jalnoren.plugin.album;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.jalnoren.ad.NativeBridge;
import com.jalnoren.app.App;
import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册插件：系统图片选择器选图（复制成文件，路径告诉引擎），base64图片存入相册
 */
public class PluginAlbum extends BasePlugin {

    /**
     * onActivityResult matches this code, so it must not clash with other request codes used by
     * the same activity.
     */
    public static final int REQUEST_ALBUM = 8601;

    public void openAlbum() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_ALBUM);
    }

    public void saveImageToAlbum(String imgBase64) {
        ContentResolver resolver = App.get().getContentResolver();
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives each save a new display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // The decoded bytes are written without checking they form a PNG; malformed base64
            // makes decode throw IllegalArgumentException, which the catch below logs.
            out.write(Base64.decode(imgBase64, Base64.DEFAULT));
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, cancelled picks and results without data.
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Each pick gets a fresh file with a .img suffix, whatever the picked format.
        File file = new File(App.get().getFilesDir(), "album_" + System.currentTimeMillis() + ".img");
        try (InputStream in = App.get().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks and stops once read returns 0 or -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Sent only after the copy finishes inside the try, so a failed copy sends nothing.
            NativeBridge.sendMessage("ALBUM_CALLBACK", "GLOBAL_ALBUM_CALLBACK", file.getPath());
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }
}
