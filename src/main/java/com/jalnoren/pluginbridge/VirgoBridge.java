/*
 * Adds and removes ads through the plugin registered under the Virgo key, calling addAd and
 * removeAd by name through ReflectionHelper.invokeMethod. Nothing is stored between calls, so
 * removeAd5 does not know which position addAd5 used. Errors are printed to System.err and not
 * rethrown.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

public class VirgoBridge extends PluginBridge {

    public static void addAd5(int adPosition) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.virgo.PluginVirgo");
            if (plugin != null) {
                try {
                    // adPosition is boxed to Integer as the single argument.
                    ReflectionHelper.invokeMethod(plugin, "addAd", new Object[]{adPosition});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginVirgo]addAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }

    }

    public static void removeAd5() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.virgo.PluginVirgo");
            if (plugin != null) {
                try {
                    // removeAd receives no position, since the call passes an empty array.
                    ReflectionHelper.invokeMethod(plugin, "removeAd", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginVirgo]removeAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }

    }
}
