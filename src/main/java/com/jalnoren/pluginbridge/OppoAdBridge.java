/*
 * Shows and removes an ad through the PluginOppoAd plugin using the shared PluginBridge helpers.
 * Any exception is logged instead of thrown.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;

/**
 * OPPO广告插件桥接类
 * <p>
 * 封装对PluginOppoAd插件的反射调用，管理广告的显示与移除。
 * </p>
 *
 */
public class OppoAdBridge extends PluginBridge {

    private static final String PLUGIN_CLASS = "com.jalnoren.plugin.oppoad.PluginOppoAd";

    private static LifecycleBase oppoPlugin() {
        return findPlugin(PLUGIN_CLASS);
    }

    /**
     * 添加广告
     *
     * @param adShowTime 广告显示时间
     */
    public static void addAd(int adShowTime) {
        // This test log entry is written before the call, so it appears even when the plugin is
        // missing or the call fails.
        AppLog.logTestError("OppoAdBo addAd");
        try {
            callPluginWithArgs(oppoPlugin(), "addAd", new Object[] { adShowTime });
        } catch (Exception e) {
            AppLog.errorThrowable(e);
            // A second line carries the exception text for the test log, alongside the full
            // throwable logged just above.
            AppLog.logTestError("OppoAdBo addAd error:" + e.toString());
        }
    }

    /** 移除广告 */
    public static void removeAd() {
        try {
            callPlugin(oppoPlugin(), "removeAd");
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }
}
