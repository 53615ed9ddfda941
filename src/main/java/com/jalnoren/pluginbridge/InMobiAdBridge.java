/*
 * Adds and removes an ad through the plugin registered under a fixed class name in PluginRegistry,
 * calling its methods by name. A missing plugin makes both calls do nothing, and failures are
 * printed to standard error, not thrown.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.ReflectionHelper;

/**
 * Inmobi广告
 */
public class InMobiAdBridge extends PluginBridge {
    /**
     * topPix is forwarded unchanged to the plugin's addAd; no range check is made here.
     */
    public static void addAd14(int topPix) {
        try {
            PluginRegistry pr = PluginRegistry.getInstance();
            LifecycleBase plugin = pr.plugins.get("com.jalnoren.plugin.inmobi.PluginInMobi");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "addAd", topPix);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginInMobi]addAd() fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[Third Login] instance class fail!");
            ex.printStackTrace();
        }
    }

    public static void removeAd14() {
        try {
            PluginRegistry pr = PluginRegistry.getInstance();
            LifecycleBase plugin = pr.plugins.get("com.jalnoren.plugin.inmobi.PluginInMobi");
            if (plugin != null) {
                try {
                    // Called with no arguments; nothing here tracks whether addAd14 ran first, so
                    // that order is left to the plugin.
                    ReflectionHelper.invokeMethod(plugin, "removeAd");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginInMobi]removeAd() fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[Third Login] instance class fail!");
            ex.printStackTrace();
        }
    }
}
