/*
 * A folder of cache files made through Builder, which defaults to the diskcache folder under the
 * app cache. The constructor creates the folder, and contains checks only that key plus extension
 * exists as a file.
 */
package com.jalnoren.plugin.common;

import android.content.Context;

import java.io.File;

/** A folder of cached files, one per key and extension (e.g. an ad video by its id). */
public class DiskCache {
    private final File dir;
    private final int maxSize;

    private DiskCache(File dir, int maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
        // The mkdirs result is not checked. A folder that already exists is fine.
        dir.mkdirs();
    }


    /**
     * The extension is appended exactly as given, so it must include its dot. For example, key abc
     * with .mp4 checks abc.mp4.
     */
    public boolean contains(String key, String ext) {
        return new File(dir, key + ext).exists();
    }

    public static class Builder {
        private File dir;
        private int maxSize;

        public Builder(Context context) {
            dir = PluginFileUtils.getDiskCacheDir(context);
        }

        public Builder cacheDir(File dir) {
            this.dir = dir;
            return this;
        }

        /**
         * Stays 0 unless set.
         */
        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public DiskCache build() {
            return new DiskCache(dir, maxSize);
        }
    }
}
