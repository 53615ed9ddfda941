/*
 * Configures Glide with ARGB_8888 decoding, an LRU memory cache of one eighth of the heap limit
 * and a 20 MB disk cache, and registers the HttpURLConnection-based loader for GlideUrl. Glide
 * calls applyOptions and registerComponents itself once the module is registered.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.File;
import java.io.InputStream;

/* GlideConfigModule
Glide 配置
 */
public class GlideConfigModule implements GlideModule {

    /**
     * Example: a maxMemory of 256 MB gives a 32 MB memory cache.
     */
    private static final int MEMORY_CACHE_SIZE = (int) (Runtime.getRuntime()
            .maxMemory() / 8);// 8分之一的运行内存
    /**
     * 1024 * 1024 * 20 = 20971520 bytes.
     */
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 20;// 最多存储的大小

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        // 内存限制
        builder.setMemoryCache(new LruResourceCache(MEMORY_CACHE_SIZE));
        // 磁盘存储限制
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,
                getDiskCacheDir(context, "glideCache"), DISK_CACHE_SIZE));
    }

    private String getDiskCacheDir(Context context, String cacheName) {
        // The name is joined to the cache path with no separator, so the folder sits beside the
        // cache directory, for example ".../cacheglideCache", with "bitmaps" inside it.
        File file = new File(context.getCacheDir().getAbsolutePath()
                + cacheName);
        file = new File(file, "bitmaps");
        // Only the parent folder is created here.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file.getAbsolutePath();
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Routes GlideUrl loads to InputStreams through the HttpURLConnection loader.
        glide.register(GlideUrl.class, InputStream.class,
                new HttpUrlGlideUrlLoader.Factory());
    }

}
