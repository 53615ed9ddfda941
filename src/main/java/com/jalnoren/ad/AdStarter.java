/*
 * Starts the ad plugin chosen for this build. startAdSystem picks one class name with
 * AppUtil.isOverseas, looks it up in PluginRegistry and, if it is registered, calls that plugin's
 * no-argument startUp method by reflection.
 */
package com.jalnoren.ad;

import com.jalnoren.constants.PluginClassNames;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.ReflectionHelper;

/**
 * 广告启动管理类
 * <p>
 * 负责广告系统的启动流程。
 * 在开关请求结束后被调用，根据渠道版本选择对应的广告插件（国内/海外），
 * 并调用插件的 startUp 方法。
 * <p>
 * 使用单例模式。
 */
public class AdStarter {

    private AdStarter() {}

    /**
     * The holder class already makes creation lazy and thread-safe, so the synchronized keyword
     * only adds a lock to each lookup.
     */
    public static synchronized AdStarter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final AdStarter INSTANCE = new AdStarter();
    }

    /**
     * 启动广告系统
     * 根据构建渠道选择对应的广告插件并启动广告
     */
    public void startAdSystem() {
        AppLog.error("\u5e7f\u544a\u7cfb\u7edf\u5f00\u542f");
        String pluginClassName;
        // Exactly one ad plugin is picked per build: GOOGLE_AD overseas and JALNOREN_AD otherwise.
        if (AppUtil.isOverseas()) {
            pluginClassName = PluginClassNames.GOOGLE_AD;
        } else {
            pluginClassName = PluginClassNames.JALNOREN_AD;
        }
        // If the chosen class name was not loaded from the manifest metadata, the method returns
        // quietly and nothing is started.
        if (PluginRegistry.getInstance().hasPlugin(pluginClassName)) {
            try {
                // Any failure from the reflection or from startUp itself is printed and swallowed,
                // so callers never see it.
                ReflectionHelper.invokeNoArgMethod(PluginRegistry.getInstance().getPlugin(pluginClassName), "startUp");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
