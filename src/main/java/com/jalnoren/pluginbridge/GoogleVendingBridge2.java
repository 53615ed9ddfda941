/*
 * Forwards purchase actions to the vending plugin found through the base-class lookup, and reads
 * the unlocked flag from shared preferences. Each action does nothing when the plugin is not
 * registered and logs any exception instead of throwing it.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;
import com.jalnoren.util.SharedPrefs;

/**
 * 谷歌支付
 */
public class GoogleVendingBridge2 extends PluginBridge {
    public static void checkPurchase() {
        try {
            LifecycleBase plugin = findPlugin("com.jalnoren.plugin.googleVending.PluginVending");
            if (plugin != null) {
                // The call goes straight to ReflectionHelper rather than the base-class helper, so
                // a failing plugin method reaches the catch below and is logged there.
                ReflectionHelper.invokeMethod(plugin, "checkPurchase");
            }
        } catch (Exception ex) {
            AppLog.error("[PluginGoogleVending] checkPurchase fail!");
            AppLog.errorThrowable(ex);
        }
    }

    static public void purchase() {
        try {
            LifecycleBase plugin = findPlugin("com.jalnoren.plugin.googleVending.PluginVending");
            if (plugin != null) {
                ReflectionHelper.invokeMethod(plugin, "purchase");
            }
        } catch (Exception ex) {
            AppLog.error("[PluginGoogleVending] purchase fail!");
            AppLog.errorThrowable(ex);
        }
    }

    static public void showVendingView() {
        try {
            LifecycleBase plugin = findPlugin("com.jalnoren.plugin.googleVending.PluginVending");
            if (plugin != null) {
                ReflectionHelper.invokeMethod(plugin, "showVendingView");
            }
        } catch (Exception ex) {
            AppLog.logTestError("[PluginGoogleVending] showVendingView fail!");
            AppLog.errorThrowable(ex);
        }
    }

    /**
     * 获取解锁应用信息
     * 从SharedPreferences中获取是否解锁的信息
     *
     * @return true为已经解锁，false为未解锁
     */
    static public boolean isAlreadyPurchased() {
        // Reads only the stored flag and never asks the plugin, so it reports false until true has
        // been stored under this key.
        return SharedPrefs.getBoolean2("ALREADY_PURCHASE", false);
    }
}
