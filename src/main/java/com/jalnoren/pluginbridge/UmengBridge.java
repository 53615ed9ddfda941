/*
 * Routes analytics calls to the UmengAnalytics singleton and a share call to the plugin registered
 * under the Umeng share key. The methods named stub have empty bodies and ignore their arguments.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

public class UmengBridge extends PluginBridge {

    public static void stubShare(String text1, String text2, String text3, String text4, int number1, int number2) {
        // no-op
    }

    public static void stubTrackOne(String text) {
        // no-op
    }

    public static void stubTrackTwo(String text) {
        // no-op
    }

    /**
     * sendEvent2, trackPair and sendDuration call UmengAnalytics directly with no try block.
     * Unlike shareOne2, any exception they throw reaches the caller.
     */
    public static void sendEvent2(String eventId, String label) {
        UmengAnalytics.getInstance().sendEvent(eventId, label);
    }

    public static void trackPair(String eventId, String label) {
        UmengAnalytics.getInstance().sendEventWithAge(eventId, label);
    }

    public static void sendDuration(String eventId, String label, int duration) {
        UmengAnalytics.getInstance().sendEventWithDuration(eventId, label, duration);
    }

    public static void stubPair(String text1, String text2) {
        // no-op
    }

    public static void stubTriple(int number1, int number2, int number3) {
        // no-op
    }

    public static void stubNoArg() {
        // no-op
    }

    /**
     * Only starts the page; trackName ends it.
     */
    public static void trackSingle(String pageName) {
        UmengAnalytics.getInstance().pageStart(pageName);
    }

    public static void trackName(String name) {
        UmengAnalytics.getInstance().pageEnd(name);
    }

    public static void shareOne2(int shareType, String text1, String text2, String text3, String text4) {
        try {
            // Looks the plugin up with getPlugin rather than reading the plugins map. The integer
            // shareType is boxed as the first of five arguments to shareOne.
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.umengshare.PluginUmengShare");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "shareOne", new Object[]{shareType, text1, text2, text3, text4});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginUmengShare] shareOne() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }

    }
}
