/*
 * Resolves the app's server addresses. Base values come from the application's meta-data bundle,
 * and endpoint URLs append fixed paths to the base URL. The resource and zip hosts first try a
 * value saved at runtime in KeyChainStore or SharedPrefs, and fall back to meta-data when none is
 * saved.
 */
package com.jalnoren.util;

import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 服务器地址：每个地址取自清单 meta-data 的一项设置（api_*_url）
 */
public class ApiUrls {

    /**
     * A missing key yields "" rather than null, so callers can concatenate without checks.
     */
    public static String get(String key) {
        String url = App.get().metaData.getString(key);
        return url == null ? "" : url;
    }

    public static String getRootUrl() {
        return get("api_root_url");
    }

    public static String getBaseUrl() {
        return get("api_base_url");
    }

    public static String getAppApiUrl() {
        return get("api_app_url");
    }

    public static String getCenterUrl() {
        return get("api_center_url");
    }

    public static String getShakeHandUrl() {
        // No separator is added, so the base URL is expected to end with "/".
        return getBaseUrl() + "api.php/v3/get_pubkey";
    }

    public static String getTokenUrl() {
        return getBaseUrl() + "api.php/v3/get_token";
    }

    public static String getShareSdkUrl() {
        return getBaseUrl() + "api.php/v3/get_share_key";
    }

    /** 远程配置下发的资源域名，未下发时用清单设置 */
    public static String getResourceUrl() {
        return stored("resource_url", "api_resource_url");
    }

    public static String getZipUrl() {
        return stored("zip_url", "api_zip_url");
    }

    private static String stored(String storageKey, String metaKey) {
        // App.useKeyChain chooses which store is read, and a null or empty saved value falls back
        // to meta-data; e.g. stored("zip_url", "api_zip_url") with nothing saved returns
        // get("api_zip_url").
        String url = App.useKeyChain ? KeyChainStore.getInstance().get(storageKey) : SharedPrefs.getString(storageKey, "");
        return TextUtils.isEmpty(url) ? get(metaKey) : url;
    }
}
