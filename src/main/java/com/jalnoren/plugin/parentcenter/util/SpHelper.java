/*
 * A lazily created singleton around the "parentcenter" SharedPreferences file; getInstance is
 * synchronized so only one instance is ever built. Writes use apply, which updates memory at once
 * and saves to disk in the background. A missing key reads as an empty string from getString.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/** The parent center's own preferences. */
public class SpHelper {
    private static SpHelper instance;
    private final SharedPreferences sp = App.get().getSharedPreferences("parentcenter", Context.MODE_PRIVATE);

    public static synchronized SpHelper getInstance() {
        if (instance == null) {
            instance = new SpHelper();
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }
}
