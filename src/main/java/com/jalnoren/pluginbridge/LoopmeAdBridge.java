/*
 * Drives the video ad plugin registered under a fixed class name in PluginRegistry, calling its
 * methods by name through ReflectionHelper. The three methods only forward calls and keep no
 * state, so the sequence of loading, showing and removing a video is enforced, if at all, by the
 * plugin. A missing plugin makes each call a no-op, and any failure is printed to standard error
 * rather than thrown.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.ReflectionHelper;

/**
 * Loopme视频广告插件接口
 */
public class LoopmeAdBridge extends PluginBridge {
    public static void loadVideoAd2() {
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.loopme.PluginLoopme");
            if (mPlugin != null) {
                try {
                    // Loading is a separate call from showing; this wrapper neither waits for nor
                    // reports load completion.
                    ReflectionHelper.invokeMethod(mPlugin, "loadVideoAd");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginLoopme]loadVideoAd() fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[Third Login] instance class fail!");
            ex.printStackTrace();
        }
    }

    public static void showAdVideo3() {
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.loopme.PluginLoopme");
            if (mPlugin != null) {
                try {
                    // Forwarded even if loadVideoAd2 was never called, since no loaded state is
                    // checked here.
                    ReflectionHelper.invokeMethod(mPlugin, "showAdVideo");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginLoopme]showAdVideo() fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[Third Login] instance class fail!");
            ex.printStackTrace();
        }
    }

    public static void removeAdVideo3() {
        try {
            PluginRegistry mPR = PluginRegistry.getInstance();
            LifecycleBase mPlugin = mPR.plugins.get("com.jalnoren.plugin.loopme.PluginLoopme");
            if (mPlugin != null) {
                try {
                    // Removal is forwarded unconditionally, whether or not a video is currently
                    // shown.
                    ReflectionHelper.invokeMethod(mPlugin, "removeAdVideo");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("[PluginLoopme]removeAdVideo() fail!");
                }
            }
        } catch (Exception ex) {
            System.err.println("[Third Login] instance class fail!");
            ex.printStackTrace();
        }
    }
}
