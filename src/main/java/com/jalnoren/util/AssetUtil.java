/*
 * Checks whether an asset can be opened by opening and then closing it; any failure, including a
 * missing name, returns false.
 */
package com.jalnoren.util;

import android.content.Context;

import java.io.InputStream;

public class AssetUtil {

    public static boolean exists(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
