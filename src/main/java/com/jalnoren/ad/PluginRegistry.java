/*
 * Holds one instance of each plugin class named in the app's metadata and forwards lifecycle
 * events to all of them. getPlugins builds the map on first use: it scans metadata keys starting
 * with plugin_, creates each named class by reflection and stores it under that class name. Every
 * dispatch method and both lookups go through getPlugins, so whichever is called first triggers
 * the loading.
 */
package com.jalnoren.ad;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件注册与生命周期分发管理器
 * <p>
 * 负责从应用元数据中读取插件注册信息、
 * 维护插件实例列表，并统一分发各类生命周期事件给全部插件。
 */
public class PluginRegistry {

    /**
     * Keyed by the fully qualified class name taken from the metadata value, not by the metadata
     * key; stays null until the first getPlugins call.
     */
    public Map<String, LifecycleBase> plugins;

    private PluginRegistry() {}

    private static class SingletonHolder {
        private static final PluginRegistry INSTANCE = new PluginRegistry();
    }

    public static PluginRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取所有已注册的插件实例（懒加载）
     */
    private Map<String, LifecycleBase> getPlugins() {
        if (plugins == null) {
            plugins = new HashMap<>();
            for (String key : App.get().metaData.keySet()) {
                // For example, a key plugin_ad with the value com.x.Foo yields an entry com.x.Foo
                // mapped to a new Foo; keys without the prefix are ignored.
                if (key.startsWith("plugin_")) {
                    try {
                        String className = App.get().metaData.getString(key);
                        LifecycleBase pluginInstance = (LifecycleBase) ReflectionHelper.newInstance(className);
                        getInstance().registerPlugin(className, pluginInstance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return plugins;
    }

    /**
     * 注册插件
     *
     * @param className 插件类名
     * @param plugin    插件实例
     */
    public void registerPlugin(String className, LifecycleBase plugin) {
        plugins.put(className, plugin);
    }

    // ==================== 生命周期分发 ====================

    public void dispatchCreate() {
        // Plugins are visited in HashMap order, so no plugin can count on being called before
        // another; an exception thrown by one plugin ends the loop for the rest.
        for (LifecycleBase plugin : getPlugins().values()) {
            plugin.onCreate();
        }
    }

    public void dispatchResume() {
        for (LifecycleBase plugin : getPlugins().values()) {
            plugin.onExResume();
        }
    }

    public void dispatchWelcomeScene() {
        for (LifecycleBase plugin : getPlugins().values()) {
            plugin.onWelcomeScene();
        }
    }

    public void dispatchKeyChainInit() {
        for (LifecycleBase plugin : getPlugins().values()) {
            plugin.onKeyChainInit();
        }
    }

    public void dispatchPause() {
        for (LifecycleBase plugin : getPlugins().values()) {
            plugin.onExPause();
        }
    }

    public void dispatchStop() {
        for (LifecycleBase plugin : getPlugins().values()) {
            plugin.onStop();
        }
    }

    public void dispatchDestroy() {
        for (LifecycleBase plugin : getPlugins().values()) {
            plugin.onDestory();
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (LifecycleBase plugin : getPlugins().values()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void dispatchRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (LifecycleBase plugin : getPlugins().values()) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 分发完成事件
     */
    public void dispatchFinish() {
        for (LifecycleBase plugin : getPlugins().values()) {
            plugin.onFinish();
        }
    }

    // ==================== 查询工具 ====================

    /**
     * 检查指定插件是否已注册
     */
    public boolean hasPlugin(String packageName) {
        // The argument must be the full class name exactly as stored, such as a PluginClassNames
        // constant.
        return getPlugins().containsKey(packageName);
    }

    /**
     * 根据插件类名获取插件实例
     */
    public LifecycleBase getPlugin(String packageName) {
        return getPlugins().get(packageName);
    }

}
