/*
 * Forwards calls to the box plugin registered under a fixed class name, using the base-class
 * lookup and reflective call helpers; each method catches and logs failures, so callers never see
 * an exception.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;

/**
 * 巴比盒子插件接口
 */
public class BabyboxBridge extends PluginBridge {

    /**
     * 获取bbox插件
     */
    private static LifecycleBase getBabyboxPlugin() {
        return findPlugin("com.jalnoren.plugin.babybusbox.PluginJalnorenBox");
    }

    /**
     * 前往本地巴比盒子
     */
    public static void openLocalBox() {
        try {
            LifecycleBase plugin = getBabyboxPlugin();
            callPluginWithArgs(plugin, "openLocalBox");
        } catch (Exception ex) {
            AppLog.errorThrowable(ex);
        }
    }

    /**
     * 获取卸载时的apk信息
     */
    public static String getUninstallApkData() {
        // Stays "" only if an exception escapes; a missing plugin or a failed reflective call
        // makes the helper return null, so null is assigned and returned.
        String res = "";
        try {
            LifecycleBase plugin = getBabyboxPlugin();
            res = callPluginWithArgs(plugin, "getUninstallApkData");
        } catch (Exception ex) {
            AppLog.errorThrowable(ex);
        }
        return res;
    }

    /**
     * 是否打开本地盒子
     */
    public static boolean isOpenLocalBox() {
        // If the helper returns null, unboxing it into this boolean throws NullPointerException,
        // which the catch logs, so the result stays false.
        boolean res = false;
        try {
            LifecycleBase plugin = getBabyboxPlugin();
            res = callPluginWithArgs(plugin, "isOpenLocalBox");
        } catch (Exception ex) {
            AppLog.errorThrowable(ex);
        }
        return res;
    }

    /**
     * 请求icon数据
     */
    public static void requestIconLib() {
        try {
            LifecycleBase plugin = getBabyboxPlugin();
            callPluginWithArgs(plugin, "requestIconLib");
        } catch (Exception ex) {
            AppLog.errorThrowable(ex);
        }
    }
}
