/*
 * Drives movie playback in the plugin registered under the video view key, calling its methods by
 * name through ReflectionHelper.invokeMethod after a fresh registry lookup on each call. The
 * bridge holds no playback state, so prepare, play and close calls reach the plugin in whatever
 * order they are made. Failures are logged through AppLog with a stack trace and swallowed, and a
 * missing plugin makes each call a silent no-op.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

public class VideoViewBridge extends PluginBridge {

    /**
     * Forwards its eight arguments in declaration order to the plugin's playMovie, with the two
     * booleans and the int autoboxed.
     */
    @Deprecated
    public static void playMovie3(String text1, String text2, boolean flag1, boolean flag2, String text3, String text4, String text5, int number) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.videoview.PluginVideoView");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "playMovie", new Object[]{text1, text2, flag1, flag2, text3, text4, text5, number});
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginVideoView]playMovie() reflect fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }

    }

    /**
     * moviePath is passed unchanged; the bridge does not check it for null or test whether the
     * file exists.
     */
    public static void playBoxMovie2(String moviePath) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.videoview.PluginVideoView");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "playBoxMovie", new Object[]{moviePath});
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginVideoView]playBoxMovie() reflect fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }

    }

    /**
     * Takes the same single path argument as playBoxMovie2 but forwards it to a different plugin
     * method.
     */
    public static void prepareMovie2(String moviePath) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.videoview.PluginVideoView");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "prepareMovie", new Object[]{moviePath});
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginVideoView]prepareMovie() reflect fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }

    }

    public static void closeMovie2() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.videoview.PluginVideoView");
            if (plugin != null) {
                try {
                    // closeMovie takes no arguments, so it is called with an empty array.
                    ReflectionHelper.invokeMethod(plugin, "closeMovie", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginVideoView]closeMovie() reflect fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }

    }
}
