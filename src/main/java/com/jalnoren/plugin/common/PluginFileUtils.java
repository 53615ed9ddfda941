/*
 * Shared folder locations for plugins, computed from a Context on each call.
 */
package com.jalnoren.plugin.common;

import android.content.Context;

import java.io.File;

/** Files of the plugins. */
public class PluginFileUtils {

    /** The folder of the downloaded-media cache, inside the app's cache folder. */
    public static File getDiskCacheDir(Context context) {
        // Only builds the path. DiskCache's constructor is what creates the folder.
        return new File(context.getCacheDir(), "diskcache");
    }
}
