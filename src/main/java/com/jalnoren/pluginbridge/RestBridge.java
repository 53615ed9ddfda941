/*
 * Shows a rest screen by calling showRest on the PluginRest plugin through the PluginBridge
 * helpers. Any exception is logged rather than thrown.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;

/**
 * 休息引导插件桥接类
 * <p>
 * 封装对PluginRest插件的反射调用，触发休息提醒界面的显示。
 * </p>
 *
 */
public class RestBridge extends PluginBridge {

    private static final String PLUGIN_CLASS = "com.jalnoren.plugin.rest.PluginRest";

    private static LifecycleBase restPlugin() {
        return findPlugin(PLUGIN_CLASS);
    }

    /** 显示休息界面 */
    public static void showRest() {
        try {
            callPlugin(restPlugin(), "showRest");
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }
}
