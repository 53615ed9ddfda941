/*
 * Supplies the plugin lookup and reflective call helpers that the bridge subclasses share, turning
 * a missing plugin or a failed call into a null result rather than an exception.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.AppLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件调用基类
 */
public abstract class PluginBridge {
    /**
     * Static, so every subclass shares this one map and the one below.
     */
    public static Map<String, String> values = new HashMap<String, String>();
    public static Map<String, String> settings = new HashMap<String, String>();

    /**
     * 查找插件，由子类指定包名/类名
     */
    protected static LifecycleBase findPlugin(String classPath) {
        return PluginRegistry.getInstance().plugins.get(classPath);
    }

    /**
     * 调用指定插件类的指定方法，无参数
     */
    protected static <T> T callPlugin(LifecycleBase plugin, String methodName) throws Exception {
        // Delegates with no extra arguments, so an empty varargs array reaches ReflectionHelper.
        return callPluginWithArgs(plugin, methodName);
    }

    /**
     * 调用指定插件类的指定方法，传入不定长参数
     */
    @SuppressWarnings("unchecked")
    protected static <T> T callPluginWithArgs(LifecycleBase plugin, String methodName, Object... args) throws Exception {
        Object returnObject = null;
        if (plugin == null) {
            AppLog.logTestError("plugin isn't init");
        } else {
            try {
                returnObject = com.jalnoren.util.ReflectionHelper.invokeMethod(plugin, methodName, args);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The unchecked cast does nothing at run time; the caller's assignment performs the real
        // check, so a wrong type or unboxing a null fails there, not here.
        return (T) returnObject;
    }
}
