/*
 * Reads two control strings from the adaptation plugin by reflection, fetching the plugin through
 * the registry's getPlugin method. Both getters return the empty string when the plugin is absent
 * or when any step throws. Callers therefore get a string back instead of an exception.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

public class PluginAdaptation extends PluginBridge {
    public static String getThirdAdControl() {
        String result = "";
        try {
            PluginRegistry instance = PluginRegistry.getInstance();
            LifecycleBase plugin = instance.getPlugin("com.jalnoren.plugin.adaptation.PluginAdaptation");
            if (plugin != null) {
                try {
                    // The plugin's return value is cast to String. If the plugin returns null,
                    // null replaces the empty default and is returned as is.
                    result = (String) ReflectionHelper.invokeMethod(plugin, "getThirdAdControl", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdaption]getThirdAdControl() fail!");
                }
            }
        } catch (Exception e2) {
            System.err.println("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
        return result;
    }

    public static String getJalnorenAdControl() {
        String result = "";
        try {
            PluginRegistry instance = PluginRegistry.getInstance();
            LifecycleBase plugin = instance.getPlugin("com.jalnoren.plugin.adaptation.PluginAdaptation");
            if (plugin != null) {
                try {
                    // Uses the same lookup and the same empty-string fallback as
                    // getThirdAdControl; only the invoked method name differs.
                    result = (String) ReflectionHelper.invokeMethod(plugin, "getJalnorenAdControl", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdaption]getJalnorenAdControl() fail!");
                }
            }
        } catch (Exception e2) {
            System.err.println("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
        return result;
    }
}
