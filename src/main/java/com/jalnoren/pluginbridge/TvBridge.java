/*
 * Shows the TV screen by passing the PluginTV class name and its showTV method name to
 * ReflectionHelper, printing a short message on any failure.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.util.ReflectionHelper;

public class TvBridge {
    /**
     * 显示TV界面
     */
    public static void showTV() {
        try {
            ReflectionHelper.createAndInvokeNoArgMethod("com.jalnoren.plugin.tv.PluginTV", "showTV");
        } catch (Exception e) {
            System.err.println("[TVBo] instance class fail!");
        }
    }
}
