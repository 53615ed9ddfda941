/*
 * Adds and removes an ad through the plugin registered under a fixed class name in PluginRegistry,
 * calling its methods by name. A missing plugin leaves both calls without effect, and failures are
 * printed to standard error, not thrown to the caller.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.ReflectionHelper;

/**
 * 芒果广告插件接口
 */
public class MangoAdBridge extends PluginBridge {
    /**
     * topPix is forwarded unchanged to the plugin's addAd; no range check or result is handled
     * here.
     */
    public static void addAd16(int topPix) {
        try {
            PluginRegistry pr = PluginRegistry.getInstance();
            LifecycleBase plugin = pr.plugins.get("com.jalnoren.plugin.mango.PluginMango");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "addAd", topPix);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginMango]addAd() fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[Third Login] instance class fail!");
            ex.printStackTrace();
        }
    }

    public static void removeAd16() {
        try {
            PluginRegistry pr = PluginRegistry.getInstance();
            LifecycleBase plugin = pr.plugins.get("com.jalnoren.plugin.mango.PluginMango");
            if (plugin != null) {
                try {
                    // Forwarded with no arguments; whether addAd16 ran first is not tracked here,
                    // so that order is left to the plugin.
                    ReflectionHelper.invokeMethod(plugin, "removeAd");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginAdview]removeAd() fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[Third Login] instance class fail!");
            ex.printStackTrace();
        }
    }
}
