/*
 * Opens the album and saves an image to it by forwarding to the album plugin, found by class name
 * in the registry's plugin map. With no album plugin registered, both methods do nothing. Every
 * exception is caught and printed rather than thrown.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

public class PluginAlbum extends PluginBridge {
    public static void openAlbum() {
        try {
            PluginRegistry instance = PluginRegistry.getInstance();
            LifecycleBase plugin = instance.plugins.get("com.jalnoren.plugin.album.PluginAlbum");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "openAlbum", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAlbum]openAlbum() fail!");
                }
            }
        } catch (Exception e2) {
            System.err.println("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }

    /**
     * The Base64 string is handed to the plugin unchanged. Decoding it, and any outcome of the
     * save, stay inside the plugin, since nothing is returned here.
     */
    public static void saveImageToAlbum(String imgBase64) {
        try {
            PluginRegistry instance = PluginRegistry.getInstance();
            LifecycleBase plugin = instance.plugins.get("com.jalnoren.plugin.album.PluginAlbum");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "saveImageToAlbum", new Object[]{imgBase64});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAlbum]saveImageToAlbum() fail!");
                }
            }
        } catch (Exception e2) {
            System.err.println("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }
}
