/*
 * Forwards ad commands to the Admob plugin. Each method fetches that plugin from BBPluginManager's
 * plugins map by its fully qualified class name and, if it is present, calls the plugin method of
 * the same name through ReflectionHelper. The plugin is looked up on every call and nothing is
 * cached in this class. If the plugin is absent, the command methods do nothing and the query
 * methods report false. An inner catch handles failures of the reflective call and an outer catch
 * handles failures of the lookup; both only log.
 */
package com.jalnoren.bbmodule.system.jni.manager;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

/**
 * Description :谷歌广告js与java相互调用类
 */
public class AdmobBo extends BaseBo {

    /**
     * layoutID is boxed into the argument array and passed unchanged; there is no range check
     * here, so any int reaches the plugin.
     */
    public static void addAd(int layoutID) {
        {
            try {
                // The map key is the plugin's class name written out in full; a plugin stored
                // under any other key is not found, and the method then returns without doing
                // anything.
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
                if (plugin != null) {
                    try {
                        // Any exception that invokeMethod throws ends in the catch directly below,
                        // so a failing plugin call is logged and the caller carries on.
                        ReflectionHelper.invokeMethod(plugin, "addAd", new Object[]{layoutID});
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.err.println("[PluginAdmob]addAd() fail!");

                    }
                }
            } catch (Exception e) {
                // This catch covers the lookup: an exception from BBPluginManager.get() or from
                // the map access ends here. The same message text appears in every outer catch in
                // these bridge classes.
                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void removeAd() {
        {
            try {
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
                if (plugin != null) {
                    try {
                        // The argument array is empty, matching a plugin method that takes no
                        // parameters.
                        ReflectionHelper.invokeMethod(plugin, "removeAd", new Object[]{});
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.err.println("[PluginAdmob]removeAd() fail!");

                    }
                }
            } catch (Exception e) {
                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();

            }
        }
    }

    /**
     * showAdVideo, removeAdVideo and loadAdVideo are independent calls, and this class enforces no
     * order among them; what showing before loading does is up to the plugin.
     */
    public static void showAdVideo() {
        {
            try {
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
                if (plugin != null) {
                    try {
                        ReflectionHelper.invokeMethod(plugin, "showAdVideo", new Object[]{});
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.err.println("[PluginAdmob]showAdVideo() fail!");
                    }
                }
            } catch (Exception e) {
                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void removeAdVideo() {
        {
            try {
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
                if (plugin != null) {
                    try {
                        ReflectionHelper.invokeMethod(plugin, "removeAdVideo", new Object[]{});
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.err.println("[PluginAdmob]removeAdVideo() fail!");
                    }
                }
            } catch (Exception e) {
                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void loadAdVideo() {
        {
            try {
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
                if (plugin != null) {
                    try {
                        ReflectionHelper.invokeMethod(plugin, "loadAdVideo", new Object[]{});
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.err.println("[PluginAdmob]loadAdVideo() fail!");
                    }
                }
            } catch (Exception e) {
                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    /**
     * From here on, failures are reported through AppLog.error instead of System.err.
     */
    public static void showNativeAd() {
        {
            try {
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
                if (plugin != null) {
                    try {
                        // The native ad calls follow the same lookup-then-invoke path as the
                        // methods above; only the logging goes through AppLog.
                        ReflectionHelper.invokeMethod(plugin, "showNativeAd", new Object[]{});
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.error("[PluginAdmob]showNativeAd() fail!");
                    }
                }
            } catch (Exception e) {
                AppLog.error("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void showNativeAdVideo() {
        {
            try {
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
                if (plugin != null) {
                    try {
                        ReflectionHelper.invokeMethod(plugin, "showNativeAdVideo", new Object[]{});
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.error("[PluginAdmob]showNativeAdVideo() fail!");
                    }
                }
            } catch (Exception e) {
                AppLog.error("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void showNativeAdImage() {
        {
            try {
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
                if (plugin != null) {
                    try {
                        ReflectionHelper.invokeMethod(plugin, "showNativeAdImage", new Object[]{});
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.error("[PluginAdmob]showNativeAdImage() fail!");
                    }
                }
            } catch (Exception e) {
                AppLog.error("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static boolean isNativeAdLoadSuccess() {
        // Declared as the wrapper Boolean so it can hold the cast result of the reflective call;
        // it starts at false and is unboxed to boolean on return.
        Boolean result = false;
        {
            try {
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
                if (plugin != null) {
                    try {
                        // The cast sits inside the inner try, so a result that is not a Boolean
                        // raises ClassCastException here, gets logged, and result keeps false.
                        result = (Boolean) ReflectionHelper.invokeMethod(plugin, "isNativeAdLoadSuccess",
                                new Object[]{});
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.error("[PluginAdmob]isNativeAdLoadSuccess() fail!");
                    }
                }
            } catch (Exception e) {
                AppLog.error("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isNativeAdVideoLoadSuccess() {
        Boolean result = false;
        {
            try {
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
                if (plugin != null) {
                    try {
                        // Any Boolean the plugin returns, true or false, replaces the default;
                        // result stays false only when the plugin is absent or the call throws.
                        result = (Boolean) ReflectionHelper.invokeMethod(plugin, "isNativeAdVideoLoadSuccess",
                                new Object[]{});
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.error("[PluginAdmob]isNativeAdVideoLoadSuccess() fail!");
                    }
                }
            } catch (Exception e) {
                AppLog.error("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isNativeAdImageLoadSuccess() {
        Boolean result = false;
        {
            try {
                BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.admob.PluginAdmob");
                if (plugin != null) {
                    try {
                        // The image variant queries the same plugin under its own method name, and
                        // the default is again false.
                        result = (Boolean) ReflectionHelper.invokeMethod(plugin, "isNativeAdImageLoadSuccess",
                                new Object[]{});
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.error("[PluginAdmob]isNativeAdImageLoadSuccess() fail!");
                    }
                }
            } catch (Exception e) {
                AppLog.error("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
        return result;
    }

}
