/*
 * Keeps one process-wide registry from plugin name to BBPlugin and fans Activity lifecycle and
 * result callbacks out to every registered plugin. Callers register plugins by name, forward the
 * lifecycle events and onActivityResult, and look plugins up with getPlugin or checkPluginIsExist.
 * The single instance is created lazily by the holder class on the first get call, and class
 * loading makes that creation happen once.
 */
package com.jalnoren.managers;

import android.content.Intent;

import com.jalnoren.plugins.BBPlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Description :插件管理类
 */
public class BBPluginManager {

    /**
     * Public and mutable, so other classes, GoogleAdManager among them, read it directly. HashMap
     * is not synchronized and keeps no order, so plugins receive callbacks in no fixed order and
     * registering from several threads needs outside locking.
     */
    public Map<String, BBPlugin> plugins = new HashMap<>();

    private BBPluginManager() {
    }

    private static class BBPluginManagerHolder {
        private static final BBPluginManager INSTANCE = new BBPluginManager();
    }

    public static BBPluginManager get() {
        return BBPluginManagerHolder.INSTANCE;
    }

    /**
     * A second registration under the same name replaces the earlier plugin, which then stops
     * getting callbacks. Adding a new name from inside one of the dispatch loops below changes the
     * map mid-iteration and makes the next step throw ConcurrentModificationException.
     */
    public void register(String pluginName, BBPlugin plugin) {
        plugins.put(pluginName, plugin);
    }

    public void onResume() {
        if (plugins != null && plugins.size() > 0) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                BBPlugin plugin = entry.getValue();
                // Each plugin gets onExResume, not onResume; an exception thrown by one plugin
                // ends the loop, so the plugins after it miss the call.
                plugin.onExResume();
            }
        }
    }

    public void onPause() {
        if (plugins != null && plugins.size() > 0) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                BBPlugin plugin = entry.getValue();
                plugin.onExPause();
            }
        }
    }

    public void onStop() {
        if (plugins != null && plugins.size() > 0) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                BBPlugin plugin = entry.getValue();
                plugin.onStop();
            }
        }
    }

    public void onDestory() {
        if (plugins != null && plugins.size() > 0) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                BBPlugin plugin = entry.getValue();
                plugin.onDestory();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (plugins != null && plugins.size() > 0) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                BBPlugin plugin = entry.getValue();
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onFinish() {
        if (plugins != null && plugins.size() > 0) {
            Iterator<Map.Entry<String, BBPlugin>> iter = plugins.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BBPlugin> entry = iter.next();
                BBPlugin plugin = entry.getValue();
                plugin.onFinish();
            }
        }
    }

    /**
     * Same result as containsKey alone; the size check just short-circuits the empty case.
     */
    public boolean checkPluginIsExist(String pluginName) {
        if (plugins != null && plugins.size() > 0 && plugins.containsKey(pluginName)) {
            return true;
        }
        return false;
    }


    /**
     * Returns null both for an unknown name and for an empty registry, so callers must null-check
     * the result.
     */
    public BBPlugin getPlugin(String pluginName) {
        BBPlugin bbPlugin = null;
        if (plugins != null && plugins.size() > 0) {
            bbPlugin = plugins.get(pluginName);
        }
        return bbPlugin;
    }


}
