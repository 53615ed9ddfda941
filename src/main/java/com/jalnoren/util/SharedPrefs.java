/*
 * Static access to the SharedPreferences instance that App holds. Each write uses its own editor
 * and is committed with apply.
 */
package com.jalnoren.util;

import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 应用的键值存储
 */
public class SharedPrefs {

    private static SharedPreferences prefs() {
        return App.get().sharedPrefs;
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * The boolean pair is what SpHelper calls.
     */
    public static boolean getBoolean2(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean2(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
