/*
 * Gives the app access to a parent-center plugin for showing its screen, adding its icon, calling
 * update4WeiXin and asking whether to show a red hint. Each call goes through the shared
 * PluginBridge helpers, with the plugin resolved on every call. Exceptions are logged and
 * swallowed.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;

/**
 * 家长中心插件桥接类
 * <p>
 * 封装对PluginParentCenter插件的反射调用，提供家长中心的显示和红点管理。
 * </p>
 *
 */
public class ParentCenterBridge extends PluginBridge {

    private static final String PLUGIN_CLASS = "com.jalnoren.plugin.parentcenter.PluginParentCenter";

    private static LifecycleBase parentCenterPlugin() {
        return findPlugin(PLUGIN_CLASS);
    }

    /**
     * 显示家长中心
     *
     * @param param 显示参数
     */
    public static void showParentCenter(String param) {
        try {
            // param is forwarded unchanged as the only argument, null included.
            callPluginWithArgs(parentCenterPlugin(), "showParentCenter", new Object[] { param });
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /** 添加家长中心图标 */
    public static void addParentCenterImage() {
        try {
            callPlugin(parentCenterPlugin(), "addParentCenterImage");
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /** 更新微信相关状态 */
    public static void update4WeiXin() {
        try {
            callPlugin(parentCenterPlugin(), "update4WeiXin");
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /**
     * 是否显示红点提示
     *
     * @return 是否显示红点
     */
    public static boolean showRedHint() {
        try {
            // The reply is cast to Boolean and unboxed; a null or non-Boolean reply throws, and
            // the catch turns that into false.
            return (Boolean) callPlugin(parentCenterPlugin(), "showRedHint");
        } catch (Exception e) {
            AppLog.errorThrowable(e);
            return false;
        }
    }
}
