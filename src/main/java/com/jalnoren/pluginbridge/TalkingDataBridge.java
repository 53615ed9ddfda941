/*
 * Sends page timing and events to the plugin registered under the TalkingData plugin key, calling
 * its methods by name through ReflectionHelper.invokeMethod. trackBegin, trackEnd and sendEvent
 * first read the ENABLE_TALKINGDATA flag from ConstProxy and do nothing when it is false.
 * sendDuration has no such check and runs whenever the plugin is registered. Failures are printed
 * to System.err with a stack trace and not rethrown, and the bridge holds no state between calls.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.bridge.ConstProxy;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

public class TalkingDataBridge extends PluginBridge {

    public static void trackBegin(String pageName) {
        // The flag is read on every call rather than cached here.
        if (ConstProxy.getBoolean("ENABLE_TALKINGDATA")) {
            try {
                LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.talkingdata.PluginTalkingData");
                if (plugin != null) {
                    try {
                        // pageName is forwarded unchanged. Pairing this call with trackEnd under
                        // the same name is left to the caller, since the bridge keeps no record of
                        // open pages.
                        ReflectionHelper.invokeMethod(plugin, "trackBeginTD", new Object[]{pageName});
                    } catch (Exception e) {
                        System.err.println("[Third Login]trackBeginTD() fail!");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }

        }
    }

    public static void trackEnd(String pageName) {
        if (ConstProxy.getBoolean("ENABLE_TALKINGDATA")) {
            try {
                LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.talkingdata.PluginTalkingData");
                if (plugin != null) {
                    try {
                        ReflectionHelper.invokeMethod(plugin, "trackEndTD", new Object[]{pageName});
                    } catch (Exception e) {
                        System.err.println("[Third Login]trackEndTD() fail!");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }

        }
    }

    public static void sendEvent(String eventId, String label) {
        if (ConstProxy.getBoolean("ENABLE_TALKINGDATA")) {
            try {
                LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.talkingdata.PluginTalkingData");
                if (plugin != null) {
                    try {
                        // eventId and label are passed to sendEventTD in that order.
                        ReflectionHelper.invokeMethod(plugin, "sendEventTD", new Object[]{eventId, label});
                    } catch (Exception e) {
                        System.err.println("[Third Login]sendEventTD() fail!");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }

        }
    }

    /**
     * Unlike the other three methods, this one is not gated by ENABLE_TALKINGDATA, so it reaches
     * the plugin even when that flag is false.
     */
    public static void sendDuration(String eventId, String label, int duration) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.talkingdata.PluginTalkingData");
            if (plugin != null) {
                try {
                    // duration is autoboxed to Integer as the third argument.
                    ReflectionHelper.invokeMethod(plugin, "sendDurationTD", new Object[]{eventId, label, duration});
                } catch (Exception e) {
                    System.err.println("[Third Login]sendDurationTD() fail!");
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }

    }
}
