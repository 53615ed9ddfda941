/*
 * Opens web pages, links, market pages and downloads, and checks for an APK, all by reflection on
 * the web-view plugin. Two calling styles sit side by side. Some methods read the registry's
 * plugin map directly and log their own messages through AppLog.error. openLink, downloadDirect,
 * openAdWebView and openOtherMarket instead go through getWebViewPlugin and the inherited helpers,
 * and log only the caught throwable. In both styles no Exception reaches the caller.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

public class PluginWebView extends PluginBridge {
    /**
     * Uses the same class-name key as the direct map lookups below.
     */
    private static LifecycleBase getWebViewPlugin() {
        return findPlugin("com.jalnoren.plugin.webview.PluginWebView");
    }

    /**
     * Forwards url, title and the boxed type in that order. With no plugin registered, nothing
     * opens and nothing is logged.
     */
    public static void openWeb(String url, String title, int type) {
        try {
            PluginRegistry instance = PluginRegistry.getInstance();
            LifecycleBase plugin = instance.plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "openWeb", new Object[]{url, title, Integer.valueOf(type)});
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginWebView]openWeb() reflect fail!");
                }
            }
        } catch (Exception e2) {
            AppLog.error("[PluginWebView] instance class fail!");
            e2.printStackTrace();
        }
    }

    /**
     * Still callable despite the deprecation. The five values, with gameId boxed, go to the
     * plugin's openLink in declaration order.
     */
    @Deprecated
    public static void openLink(String url, String name, String subjectType, String recommendType, int gameId) {
        try {
            callPluginWithArgs(getWebViewPlugin(), "openLink", new Object[]{url, name, subjectType, recommendType, Integer.valueOf(gameId)});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /**
     * The flag is boxed and passed as the second argument; what it changes is decided by the
     * plugin.
     */
    public static void openPageLink(String url, boolean isChasSDK) {
        try {
            PluginRegistry instance = PluginRegistry.getInstance();
            LifecycleBase plugin = instance.plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "openPageLink", new Object[]{url, Boolean.valueOf(isChasSDK)});
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginWebView]openPageLink() reflect fail!");
                }
            }
        } catch (Exception e2) {
            AppLog.error("[PluginWebView] instance class fail!");
            e2.printStackTrace();
        }
    }

    public static void openWebNavigator(String url, int type) {
        try {
            PluginRegistry instance = PluginRegistry.getInstance();
            LifecycleBase plugin = instance.plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "openWebNavigator", new Object[]{url, Integer.valueOf(type)});
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginWebView]openWebNavigator() reflect fail!");
                }
            }
        } catch (Exception e2) {
            AppLog.error("[PluginWebView] instance class fail!");
            e2.printStackTrace();
        }
    }

    /**
     * Has the same shape as openPageLink; the only difference is that it invokes openLocalLink.
     */
    public static void openLocalLink(String url, boolean isChasSDK) {
        try {
            PluginRegistry instance = PluginRegistry.getInstance();
            LifecycleBase plugin = instance.plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "openLocalLink", new Object[]{url, Boolean.valueOf(isChasSDK)});
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginWebView]openLocalLink() reflect fail!");
                }
            }
        } catch (Exception e2) {
            AppLog.error("[PluginWebView] instance class fail!");
            e2.printStackTrace();
        }
    }

    /**
     * All four strings pass through unchanged. Nothing is returned, so the outcome of the download
     * is not reported here.
     */
    public static void downloadDirect(String url, String apkName, String subjectType, String recommendType) {
        try {
            callPluginWithArgs(getWebViewPlugin(), "downloadDirect", new Object[]{url, apkName, subjectType, recommendType});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /**
     * Hands url, title and channel to the plugin in that order, unchanged.
     */
    public static void openAdWebView(String url, String title, String channel) {
        try {
            callPluginWithArgs(getWebViewPlugin(), "openAdWebView", new Object[]{url, title, channel});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /**
     * Only the package name is passed; which market page opens is decided by the plugin.
     */
    public static void openOtherMarket(String packageName) {
        try {
            callPluginWithArgs(getWebViewPlugin(), "openOtherMarket", new Object[]{packageName});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /**
     * Returns false unless the plugin answers with a non-null value. A missing plugin, a failed
     * call and a null answer all give false.
     */
    public static boolean existsApk(String apkName) {
        Boolean result = Boolean.valueOf(false);
        try {
            PluginRegistry instance = PluginRegistry.getInstance();
            LifecycleBase plugin = instance.plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (plugin != null) {
                try {
                    Object value = ReflectionHelper.invokeMethod(plugin, "existsApk", new Object[]{apkName});
                    if (value != null) {
                        // A non-null value that is not a Boolean throws ClassCastException here;
                        // the inner catch logs it, and the false default is kept.
                        result = (Boolean) value;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginWebView]existsApk() reflect fail!");
                }
            }
        } catch (Exception e2) {
            AppLog.error("[PluginWebView] instance class fail!");
            e2.printStackTrace();
        }
        return result.booleanValue();
    }

    /**
     * The public name differs from the reflective target: this method invokes the plugin's
     * giveMePraise, so the plugin method must keep that name.
     */
    @Deprecated
    public static void givePraise(String appid) {
        try {
            PluginRegistry instance = PluginRegistry.getInstance();
            LifecycleBase plugin = instance.plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (plugin != null) {
                try {
                    ReflectionHelper.invokeMethod(plugin, "giveMePraise", new Object[]{appid});
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginWebView]giveMePraise() reflect fail!");
                }
            }
        } catch (Exception e2) {
            AppLog.error("[PluginWebView] instance class fail!");
            e2.printStackTrace();
        }
    }
}
