/*
 * Plays a list, reports whether YouTube is installed and jumps to a channel by calling the YouTube
 * plugin through the inherited helpers. Every exception is logged and swallowed.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;

/**
 * YouTube 插件桥。
 */
public class PluginYouTube extends PluginBridge {
    private static LifecycleBase getYouTubePlugin() {
        return findPlugin("com.jalnoren.plugin.youtube.PluginYouTube");
    }

    public static void playYouTubeList(String point) {
        try {
            // The reflective name is spelled playYouTuBeList and must match the plugin's method
            // exactly.
            callPluginWithArgs(getYouTubePlugin(), "playYouTuBeList", new Object[]{point});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    public static boolean isYouTubeInstalled() {
        boolean isInstalled;
        try {
            // A null or non-Boolean result throws inside the try, so it also ends as false.
            isInstalled = (Boolean) callPlugin(getYouTubePlugin(), "isYouTubeInstalled");
        } catch (Exception e) {
            AppLog.errorThrowable(e);
            isInstalled = false;
        }
        return isInstalled;
    }

    public static void jumpYouTubeChannel() {
        try {
            callPlugin(getYouTubePlugin(), "jumpYouTubeChannel");
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }
}
