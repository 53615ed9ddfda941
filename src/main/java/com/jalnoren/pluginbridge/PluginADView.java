/*
 * Forwards banner add and remove requests by reflection to the ad-view plugin, which is looked up
 * by its class name in the registry's plugin map. When that plugin is not registered, both calls
 * do nothing. Failures of the reflective call and of the registry access are caught separately and
 * only printed, so no Exception reaches the caller.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

public class PluginADView extends PluginBridge {
    public static void addAd(int gravity) {
        try {
            PluginRegistry instance = PluginRegistry.getInstance();
            LifecycleBase plugin = instance.plugins.get("com.jalnoren.plugin.adview.PluginADView");
            if (plugin != null) {
                try {
                    // The gravity is boxed as an Integer because the reflective call takes its
                    // arguments as an Object array.
                    ReflectionHelper.invokeMethod(plugin, "addAd", new Object[]{Integer.valueOf(gravity)});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdview]addAd() fail!");
                }
            }
        } catch (Exception e2) {
            System.err.println("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }

    public static void removeAd() {
        try {
            PluginRegistry instance = PluginRegistry.getInstance();
            LifecycleBase plugin = instance.plugins.get("com.jalnoren.plugin.adview.PluginADView");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "removeAd", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdview]removeAd() fail!");
                }
            }
        } catch (Exception e2) {
            System.err.println("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }
}
