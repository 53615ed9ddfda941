/*
 * Drives the AdMob plugin by reflection for banners, video ads and native ads, and answers three
 * load-state queries. Every method fetches the plugin from BBPluginManager under the same
 * class-name key and does nothing when it is absent. Otherwise it invokes the plugin method of the
 * same name. The banner and video methods print failures to standard error, while the native-ad
 * methods send them to AppLog.error. The boolean queries fall back to false.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

/**
 * AdMob 广告桥。
 */
public class PluginAdmob extends PluginBridge {
    /**
     * AdManager.addAd calls this, together with VirgoBridge.addAd5, only on the Google channel and
     * only when the metadata ad type is "banner".
     */
    public static void addAd(int gravity) {
        try {
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.admob.PluginAdmob");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "addAd", new Object[]{Integer.valueOf(gravity)});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdmob]addAd() fail!");
                }
            }
        } catch (Exception e2) {
            // The outer catch covers failures in BBPluginManager.get() or getPlugin itself, as
            // opposed to failures in the reflective call.
            System.err.println("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }

    /**
     * AdManager.removeAd calls this on every channel; when no plugin is registered, it returns
     * without doing anything.
     */
    public static void removeAd() {
        try {
            // Nothing is cached here; each call asks BBPluginManager for the plugin again.
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.admob.PluginAdmob");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "removeAd", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdmob]removeAd() fail!");
                }
            }
        } catch (Exception e2) {
            System.err.println("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }

    /**
     * Shows a video ad without any loaded-state check; whether a video is ready is left to the
     * plugin.
     */
    public static void showAdVideo() {
        try {
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.admob.PluginAdmob");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "showAdVideo", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdmob]showAdVideo() fail!");
                }
            }
        } catch (Exception e2) {
            System.err.println("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }

    public static void removeAdVideo() {
        try {
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.admob.PluginAdmob");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "removeAdVideo", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdmob]removeAdVideo() fail!");
                }
            }
        } catch (Exception e2) {
            System.err.println("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }

    /**
     * Starts loading a video. No load state is kept here, and nothing here forces this call to
     * come before showAdVideo.
     */
    public static void loadAdVideo() {
        try {
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.admob.PluginAdmob");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "loadAdVideo", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdmob]loadAdVideo() fail!");
                }
            }
        } catch (Exception e2) {
            System.err.println("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }

    /**
     * Shows the native ad without first checking isNativeAdLoadSuccess; any readiness check
     * happens in the caller or the plugin.
     */
    public static void showNativeAd() {
        try {
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.admob.PluginAdmob");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "showNativeAd", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginAdmob]showNativeAd() fail!");
                }
            }
        } catch (Exception e2) {
            AppLog.error("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }

    /**
     * Shows the native video ad without first checking isNativeAdVideoLoadSuccess.
     */
    public static void showNativeAdVideo() {
        try {
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.admob.PluginAdmob");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "showNativeAdVideo", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginAdmob]showNativeAdVideo() fail!");
                }
            }
        } catch (Exception e2) {
            AppLog.error("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }

    /**
     * Shows the native image ad without first checking isNativeAdImageLoadSuccess.
     */
    public static void showNativeAdImage() {
        try {
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.admob.PluginAdmob");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "showNativeAdImage", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginAdmob]showNativeAdImage() fail!");
                }
            }
        } catch (Exception e2) {
            AppLog.error("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }

    /**
     * The four strings are passed in this order: background colour, image URL, text, text colour.
     * The plugin's showCustomNativeAdImage must take them in that same order. None of them is
     * checked or changed here, and nulls pass straight through.
     */
    public static void showCustomNativeAdImage(String bgColor, String imgUrl, String text, String textColor) {
        try {
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.admob.PluginAdmob");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "showCustomNativeAdImage", new Object[]{bgColor, imgUrl, text, textColor});
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginAdmob]showCustomNativeAdImage() fail!");
                }
            }
        } catch (Exception e2) {
            AppLog.error("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
    }

    /**
     * Reports whether the native ad finished loading. It returns false when the plugin is missing
     * or the call throws. It also returns false when the returned value is not a Boolean, because
     * that ClassCastException comes from the cast inside the inner try and is caught there.
     */
    public static boolean isNativeAdLoadSuccess() {
        Boolean result = false;
        try {
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.admob.PluginAdmob");
            if (plugin != null) {
                try {
                    result = (Boolean) ReflectionHelper.invokeMethod(plugin, "isNativeAdLoadSuccess", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginAdmob]isNativeAdLoadSuccess() fail!");
                }
            }
        } catch (Exception e2) {
            AppLog.error("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Follows the same contract as isNativeAdLoadSuccess, applied to the native video ad.
     */
    public static boolean isNativeAdVideoLoadSuccess() {
        Boolean result = false;
        try {
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.admob.PluginAdmob");
            if (plugin != null) {
                try {
                    result = (Boolean) ReflectionHelper.invokeMethod(plugin, "isNativeAdVideoLoadSuccess", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginAdmob]isNativeAdVideoLoadSuccess() fail!");
                }
            }
        } catch (Exception e2) {
            AppLog.error("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Follows the same contract as isNativeAdLoadSuccess, applied to the native image ad.
     */
    public static boolean isNativeAdImageLoadSuccess() {
        Boolean result = false;
        try {
            Object plugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.admob.PluginAdmob");
            if (plugin != null) {
                try {
                    result = (Boolean) ReflectionHelper.invokeMethod(plugin, "isNativeAdImageLoadSuccess", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginAdmob]isNativeAdImageLoadSuccess() fail!");
                }
            }
        } catch (Exception e2) {
            AppLog.error("[Third Login] instance class fail!");
            e2.printStackTrace();
        }
        return result;
    }
}
