/*
 * Bitmap loading helpers that read from resources, assets or the file system. loadFromPath chooses
 * between the file and asset sources, and decodeFile and loadImage simply call it.
 */
package com.jalnoren.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnoren.app.App;

import java.io.File;
import java.io.InputStream;

public class BitmapUtil {

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null input passes through as null; filtering is on while scaling.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap loadFromAsset(String name) {
        InputStream in = null;
        try {
            in = App.get().getAssets().open(name);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Errors are logged and give null, and decodeStream also returns null for data it
            // cannot decode.
            AppLog.errorThrowable(e);
            return null;
        } finally {
            IoUtil.closeQuietly(in);
        }
    }

    /** 文件的绝对路径，或 assets 中的相对路径(如 res/img/xx/g/recommend/a.png) */
    public static Bitmap loadFromPath(String path) {
        // An absolute path starts with "/", so "res/img/a.png" is read from assets.
        return new File(path).isAbsolute() ? BitmapFactory.decodeFile(path) : loadFromAsset(path);
    }

    public static Bitmap decodeFile(String path) {
        return loadFromPath(path);
    }

    public static Bitmap loadImage(String path) {
        return loadFromPath(path);
    }
}
