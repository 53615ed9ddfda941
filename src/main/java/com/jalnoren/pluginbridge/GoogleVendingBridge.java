/*
 * Forwards purchase actions to the plugin registered under the test vending plugin key, reaching
 * it by method name through ReflectionHelper.invokeMethod.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

public class GoogleVendingBridge extends PluginBridge {

    public static void checkPurchase() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.testGoogleVending.PluginTestVending");
            if (plugin != null) {
                // One try covers both the lookup and the call, so any failure is logged once, with
                // its throwable, through AppLog and never reaches the caller.
                ReflectionHelper.invokeMethod(plugin, "checkPurchase", new Object[0]);
            }
        } catch (Exception e) {
            AppLog.error("[PluginGoogleVending] checkPurchase fail!");
            AppLog.errorThrowable(e);
        }

    }

    public static void usePurchase() {
        try {
            LifecycleBase plugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.testGoogleVending.PluginTestVending");
            if (plugin != null) {
                // The string is passed as written, so the plugin must declare a method with
                // exactly this name.
                ReflectionHelper.invokeMethod(plugin, "usePurcharse", new Object[0]);
            }
        } catch (Exception e) {
            AppLog.error("[PluginGoogleVending] purchase fail!");
            AppLog.errorThrowable(e);
        }

    }
}
