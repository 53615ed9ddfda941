/*
 * Adds and removes an ad through the plugin registered under a fixed class name in PluginRegistry,
 * invoking its methods by name. A missing plugin turns both calls into no-ops, and failures are
 * printed to standard error instead of being thrown.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.ReflectionHelper;

/**
 * 联想广告
 */
public class LenovoAdBridge extends PluginBridge {
    /**
     * topPix is passed straight to the plugin's addAd; this wrapper neither checks it nor reports
     * whether the ad appeared.
     */
    public static void addAd15(int topPix) {
        try {
            PluginRegistry pr = PluginRegistry.getInstance();
            LifecycleBase plugin = pr.plugins.get("com.jalnoren.plugin.lenovoad.PluginLenovoAd");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "addAd", topPix);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginLenovoAd]addAd() fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[Third Login] instance class fail!");
            ex.printStackTrace();
        }
    }

    public static void removeAd15() {
        try {
            PluginRegistry pr = PluginRegistry.getInstance();
            LifecycleBase plugin = pr.plugins.get("com.jalnoren.plugin.lenovoad.PluginLenovoAd");
            if (plugin != null) {
                try {
                    // Forwarded with no arguments; nothing here records whether addAd15 ran
                    // before, so that order is left to the plugin.
                    ReflectionHelper.invokeMethod(plugin, "removeAd");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginLenovoAd]removeAd() fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[Third Login] instance class fail!");
            ex.printStackTrace();
        }
    }
}
