/*
 * Gives the cache directory path with a trailing slash so callers can append a file name directly.
 */
package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.app.App;

public class CacheUtils {

    /** The parent center's cache folder, ending in "/". */
    public static String getRootPath() {
        return App.get().getCacheDir().getAbsolutePath() + "/";
    }
}
