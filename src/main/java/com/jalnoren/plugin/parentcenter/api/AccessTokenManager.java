/*
 * Keeps one shared instance that holds an SDK token client and a lazily built disk cache.
 * Construction reads a serialized token from a file under the cache root path and builds the
 * client from it. If no token was read, or its timestamp is not after the current time, it asks
 * the client for a new token on a background pool and writes the result back to the same file. The
 * static accessors all go through getInstance, so the first call from anywhere triggers the token
 * load.
 */
package com.jalnoren.plugin.parentcenter.api;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.plugin.common.DiskCache;
import com.jalnoren.plugin.common.PluginFileUtils;
import com.jalnoren.plugin.parentcenter.util.CacheUtils;
import com.jalnoren.download.ThreadPools;
import com.c.a.a.a.b.SdkVersion;
import com.sdk.open.api.auth.token.AccessToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AccessTokenManager {

    private static final String cacheDir = CacheUtils.getRootPath();
    private SdkVersion tokenClient;
    private final String appKey = "YOUR_APP_KEY";
    private final String appSecret = "YOUR_APP_SECRET";
    private static AccessTokenManager instance;
    private String accessToken;
    private DiskCache cache;

    private AccessTokenManager() {
        initToken();
    }

    /**
     * Checks for the instance once without the lock and once inside the class-level lock, so that
     * concurrent first callers build only one; building it runs initToken.
     */
    public static AccessTokenManager getInstance() {
        if (instance == null) {
            synchronized (AccessTokenManager.class) {
                if (instance == null) {
                    instance = new AccessTokenManager();
                }
            }
        }
        return instance;
    }

    public static DiskCache getCache() {
        return getInstance().obtainCache();
    }

    /**
     * Checks whether the disk cache has an entry for the id, passing an empty string as the second
     * argument to contains.
     */
    public static boolean isCached(String id) {
        return getInstance().obtainCache().contains(id, "");
    }

    public static SdkVersion getTokenClient() {
        return getInstance().getClient();
    }

    /**
     * Builds the cache on the first call and returns the same object afterwards; there is no
     * locking here.
     */
    private DiskCache obtainCache() {
        cache = cache != null ? cache : createCache();
        return cache;
    }

    /**
     * The size limit is 10 * 1024 * 1024 = 10,485,760 bytes, and the directory comes from
     * PluginFileUtils using the App context.
     */
    private DiskCache createCache() {
        return new DiskCache.Builder(App.get())
                .cacheDir(getCacheDir(App.get()))
                .maxSize(10 * 1024 * 1024)
                .build();
    }

    private File getCacheDir(Context context) {
        return PluginFileUtils.getDiskCacheDir(context);
    }

    private SdkVersion getClient() {
        return tokenClient;
    }

    /**
     * readToken can return null, and the client is built even then; when a request is needed,
     * accessToken stays unset until the background request succeeds.
     */
    private void initToken() {
        AccessToken token = readToken();
        tokenClient = new SdkVersion(appKey, appSecret, token);
        long currentTimeMillis = System.currentTimeMillis();
        // A network request is made when no token could be read or when the stored expiry timestamp
        // is at or before now; otherwise the stored token string is used straight away.
        if (token == null || token.getTimestamp() <= currentTimeMillis) {
            // Runs on the secondary pool, so the constructor, and therefore getInstance, returns
            // without waiting for the network.
            ThreadPools.getSecondaryPool().execute(new Runnable() {
                @Override
                public void run() {
                    if (tokenClient.requestToken().isSuccess()) {
                        saveToken(tokenClient.getAccessToken());
                        AccessToken token = tokenClient.getAccessToken();
                        saveToken(token);
                        try {
                            // Any exception from getToken is swallowed, which leaves accessToken
                            // at its previous value.
                            accessToken = token.getToken();
                        } catch (Exception ignored) {

                        }

                    }
                }
            });
        } else {
            accessToken = token.getToken();
        }
    }

    /**
     * The path is built by plain string concatenation, so cacheDir must end with a separator for
     * the file to land inside it. Any old file is deleted first so that the new serialization
     * replaces it. I/O errors are printed and not reported to the caller.
     */
    private void saveToken(AccessToken token) {
        try {
            File file = new File(cacheDir);

            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(cacheDir + "accessToken.o");

            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(token);
            objectOutputStream.flush();
            objectOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing, unreadable or holds a different class, because every
     * exception is caught.
     */
    private AccessToken readToken() {
        AccessToken acessToken = null;
        try {
            File file = new File(cacheDir + "accessToken.o");
            FileInputStream fileInputStream = new FileInputStream(file);
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
            acessToken = (AccessToken) objectInputStream.readObject();
            objectInputStream.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return acessToken;

    }

}
