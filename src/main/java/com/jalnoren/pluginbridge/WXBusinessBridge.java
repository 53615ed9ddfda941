/*
 * Shows, removes and updates a web view through the plugin that PluginRegistry.getPlugin returns
 * for the WX business key, calling its methods by name through ReflectionHelper.invokeMethod. Each
 * call does its own lookup and skips the plugin silently when it is absent. Failures are printed
 * to System.err with a stack trace and never rethrown, so callers cannot tell whether the view
 * changed.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

public class WXBusinessBridge extends PluginBridge {

    /**
     * The four ints are boxed and passed as left, top, width and height in that order. The bridge
     * does no range check, so zero or negative sizes go through as given.
     */
    public static void showWXWebView2(int left, int top, int width, int height) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.wxbusiness.PluginWXBusiness");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "showWXWebView", new Object[]{left, top, width, height});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[pluginWXBusiness]showWXWebView() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[pluginWXBusiness] instance class fail!");
            e.printStackTrace();
        }

    }

    public static void removeWebViewFromGame2() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.wxbusiness.PluginWXBusiness");
            if (plugin != null) {
                try {
                    // removeWebViewFromGame and update4WX both take no arguments and are called
                    // with empty arrays.
                    ReflectionHelper.invokeMethod(plugin, "removeWebViewFromGame", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[pluginWXBusiness]removeWebViewFromGame() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[pluginWXBusiness] instance class fail!");
            e.printStackTrace();
        }

    }

    public static void update4WX2() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.wxbusiness.PluginWXBusiness");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "update4WX", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[pluginWXBusiness]update4WX() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[pluginWXBusiness] instance class fail!");
            e.printStackTrace();
        }

    }
}
