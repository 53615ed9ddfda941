/*
 * Forwards ad calls to the object that BBPluginManager returns for the Vungle key, calling its
 * methods by name through ReflectionHelper.invokeMethod.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

public class VungleBridge extends PluginBridge {

    public static void showVungle2() {
        try {
            // The plugin comes from BBPluginManager as a plain Object rather than from
            // PluginRegistry, so no LifecycleBase type is needed here.
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.vungle.PluginVungle");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "showAdVideo", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[Plugin Vungle]showVungle() reflect fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Plugin Vungle] instance class fail!");
            e.printStackTrace();
        }

    }

    public static boolean isVungleReady() {
        try {
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.vungle.PluginVungle");
            if (plugin != null) {
                try {
                    // Returns the plugin's prepareAd result. If that result is null, unboxing
                    // throws NullPointerException inside this try; the exception is caught, and
                    // the method falls through to false.
                    return (Boolean) ReflectionHelper.invokeMethod(plugin, "prepareAd", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[Plugin Vungle showVungle reflect fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Plugin Vungle] instance class fail!");
            e.printStackTrace();
        }

        return false;
    }
}
