package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

/**
 * Show and readiness calls for the plugin registered under the Vungle class name.
 */
public class VungleBridge extends PluginBridge {

    public static void showVungle2() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.vungle.PluginVungle");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "showVungle", new Object[0]);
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

    /**
     * Returns false when the plugin is absent or the call fails.
     */
    public static boolean isVungleReady() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.vungle.PluginVungle");
            if (plugin != null) {
                try {
                    // The bridge name differs from the plugin method, isVunglePrepare, and a null
                    // result would throw while unboxing.
                    return (Boolean) ReflectionHelper.invokeMethod(plugin, "isVunglePrepare", new Object[0]);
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
