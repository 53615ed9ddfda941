/*
 * Starts a TV Ali payment by reflectively calling tvAliPay on the plugin registered under its
 * class name. A missing plugin makes this a no-op, a failed call is only printed, and no result is
 * returned.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

public class PluginTVAli extends PluginBridge {
    public static void tvAliPay(String infos, int money) {
        try {
            PluginRegistry instance = PluginRegistry.getInstance();
            LifecycleBase plugin = instance.plugins.get("com.jalnoren.plugin.tvali.PluginTVAli");
            if (plugin != null) {
                try {
                    // The info string goes first and the boxed amount second.
                    ReflectionHelper.invokeMethod(plugin, "tvAliPay", new Object[]{infos, Integer.valueOf(money)});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginTVAli]tvAliPay() fail!");
                }
            }
        } catch (Exception e2) {
            System.err.println("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }
}
