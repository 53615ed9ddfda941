/*
 * Shows a pause scene by calling showPauseScene by reflection on a plugin looked up in
 * PluginRegistry by a literal class-name key.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

/**
 * 暂停场景插件桥接类
 * <p>
 * 封装对PluginSencePause插件的反射调用，管理暂停场景的显示。
 * </p>
 *
 */
public class SencePauseBridge extends PluginBridge {
    /**
     * 显示暂停场景
     */
    public static void showPauseScene() {
        try {
            LifecycleBase sencePauseAPI = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sencePause.PluginSencePause");
            // A missing plugin is a silent no-op; any exception from the lookup or the call is
            // logged through AppLog and swallowed.
            if (sencePauseAPI != null) {
                ReflectionHelper.invokeMethod(sencePauseAPI, "showPauseScene", new Object[] {});
            }
        } catch (Exception e) {
            AppLog.error("[PluginGoogleVending] checkPurchase fail!");
            AppLog.errorThrowable(e);
        }
    }
}
