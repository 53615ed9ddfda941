/*
 * Forwards video calls to the online video plugin in two ways: through the registered plugin
 * instance, or through a static method on the plugin class.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

public class VideoOnlineBridge extends PluginBridge {

    public static void playVideoList2(String text1, String text2, String text3, String text4, String text5) {
        try {
            // If no instance is registered, the call is skipped silently. Otherwise the five
            // strings are passed in order to playVideoList.
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.videool.PluginVideoOl");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "playVideoList", new Object[]{text1, text2, text3, text4, text5});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdaption]playVideoList() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }

    }

    public static void playIqiyiVideo() {
        try {
            // Goes by class name and a static no-argument method, so it needs no registered
            // instance and has no null check. Any failure is printed to System.err.
            ReflectionHelper.invokeStaticNoArgMethod("com.jalnoren.plugin.videool.PluginVideoOl", "playIqiyiVideo");
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }

    }
}
