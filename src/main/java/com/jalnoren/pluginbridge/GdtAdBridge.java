/*
 * Forwards ad requests from static callers to the plugin object registered under the GDT plugin
 * class name in PluginRegistry. Every method follows one pattern: look the plugin up in the
 * registry's plugins map and, if it is present, hand it a method name and an argument array
 * through ReflectionHelper.invokeMethod. The bridge keeps no state of its own, so each method does
 * a fresh lookup and they can be called in any order. Failures are logged and swallowed, so
 * callers see either nothing happen or a default return value.
 */
package com.jalnoren.pluginbridge;

import android.widget.FrameLayout;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

public class GdtAdBridge extends PluginBridge {

    /**
     * Passes adPosition to the plugin's addAd. The int is autoboxed to Integer in the argument
     * array, so the target method must accept that one argument. If no plugin is registered under
     * the key, nothing happens and nothing is logged.
     */
    public static void addAd4(int adPosition) {
        try {
            // A null result means no plugin is registered under this key, and the call below is
            // then skipped.
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                // The nested try blocks give separate log messages: the inner one tags failures of
                // the forwarded call, and the outer one tags failures while fetching the registry
                // or the plugin.
                try {
                    ReflectionHelper.invokeMethod(plugin, "addAd", new Object[]{adPosition});
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginGDT]addAd() fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Third Login] instance class fail!");
            e.printStackTrace();
        }

    }

    public static void removeAd4() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    // Called with an empty array, so it matches a no-argument removeAd;
                    // removeAdForResult calls the same method but keeps its return value.
                    ReflectionHelper.invokeMethod(plugin, "removeAd", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginGDT]removeAd() fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Third Login] instance class fail!");
            e.printStackTrace();
        }

    }

    /**
     * Returns the layout the plugin computes for adPosition, cast to FrameLayout.LayoutParams.
     * Three cases end at the final return null: a missing plugin, a failing call, and a result of
     * another type, whose ClassCastException the inner catch absorbs. Callers must check for null
     * before using the result.
     */
    public static FrameLayout.LayoutParams getAdLayoutParams(int adPosition) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    return (FrameLayout.LayoutParams) ReflectionHelper.invokeMethod(plugin, "getADLayoutParams", new Object[]{adPosition});
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginGDT]getADLayoutParams() fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Third Login] instance class fail!");
            e.printStackTrace();
        }

        return null;
    }

    /**
     * showNativeAd2, showNativeAdVideo2 and showNativeAdImage2 differ only in the plugin method
     * they forward to, and none of them reports whether an ad was shown.
     */
    public static void showNativeAd2() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "showNativeAd", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginGDT]showNativeAd() fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Third Login] instance class fail!");
            e.printStackTrace();
        }

    }

    public static void showNativeAdVideo2() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "showNativeAdVideo", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginGDT]showNativeAdVideo() fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Third Login] instance class fail!");
            e.printStackTrace();
        }

    }

    public static void showNativeAdImage2() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "showNativeAdImage", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginGDT]showNativeAdImage() fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Third Login] instance class fail!");
            e.printStackTrace();
        }

    }

    /**
     * The four strings go unchanged and in order to showCustomNativeAdImage; the bridge does not
     * check them for null or empty.
     */
    public static void showCustomNativeAdImage2(String text1, String text2, String text3, String text4) {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "showCustomNativeAdImage", new Object[]{text1, text2, text3, text4});
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginGDT]showCustomNativeAdImage() fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Third Login] instance class fail!");
            e.printStackTrace();
        }

    }

    public static boolean isNativeAdLoadSuccess2() {
        // Starts at false, so a missing plugin or a failed call reports that no native ad is
        // loaded. A non-Boolean result throws ClassCastException, which the inner catch absorbs,
        // leaving false.
        Boolean result = false;

        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    result = (Boolean) ReflectionHelper.invokeMethod(plugin, "isNativeAdLoadSuccess", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginGDT]isNativeAdLoadSuccess() fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Third Login] instance class fail!");
            e.printStackTrace();
        }

        return result;
    }

    public static boolean removeAdForResult() {
        // Same flow as removeAd4, but the plugin's return value is cast to Boolean and returned.
        // It is false when the plugin is absent or the call fails.
        Boolean result = false;

        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    result = (Boolean) ReflectionHelper.invokeMethod(plugin, "removeAd", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginGDT]removeAd() fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Third Login] instance class fail!");
            e.printStackTrace();
        }

        return result;
    }

    public static boolean removeAdForResultAgain() {
        // Performs the same lookup and removeAd call as removeAdForResult, so calling both runs
        // removeAd on the plugin twice.
        Boolean result = false;

        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.gdt.PluginGdt");
            if (plugin != null) {
                try {
                    result = (Boolean) ReflectionHelper.invokeMethod(plugin, "removeAd", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginGDT]removeAd() fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Third Login] instance class fail!");
            e.printStackTrace();
        }

        return result;
    }
}
