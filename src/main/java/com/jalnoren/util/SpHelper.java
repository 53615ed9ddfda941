/*
 * Singleton that forwards to the static SharedPrefs methods, so values written here and through
 * SharedPrefs share the same keys.
 */
package com.jalnoren.util;

/**
 * SharedPrefs的实例形式
 */
public class SpHelper {
    private static final SpHelper INSTANCE = new SpHelper();

    public static SpHelper getInstance() {
        return INSTANCE;
    }

    public void putBoolean(String key, boolean value) {
        SharedPrefs.putBoolean2(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        return SharedPrefs.getBoolean2(key, def);
    }

    public void putString(String key, String value) {
        SharedPrefs.putString(key, value);
    }

    public String getString(String key) {
        // A missing key reads as "".
        return SharedPrefs.getString(key, "");
    }
}
