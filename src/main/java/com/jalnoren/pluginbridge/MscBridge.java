/*
 * Starts and stops the PluginMsc plugin through the shared PluginBridge helpers. Any exception is
 * logged with AppLog rather than rethrown.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;

/**
 * MSC插件桥接类
 * <p>
 * 封装对PluginMsc插件的反射调用，提供启动与停止能力。
 * </p>
 *
 */
public class MscBridge extends PluginBridge {

    private static final String PLUGIN_CLASS = "com.jalnoren.plugin.msc.PluginMsc";

    /**
     * The plugin is resolved on each call rather than cached here.
     */
    private static LifecycleBase mscPlugin() {
        return findPlugin(PLUGIN_CLASS);
    }

    /** 启动 */
    public static void start() {
        try {
            callPlugin(mscPlugin(), "start");
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /** 停止 */
    public static void stop() {
        try {
            callPlugin(mscPlugin(), "stop");
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }
}
