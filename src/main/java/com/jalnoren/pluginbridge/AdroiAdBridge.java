/*
 * Forwards ad show and remove requests to an ad plugin found in PluginRegistry by a class-name
 * key, and calls its methods by reflection. Both methods look the plugin up again on every call
 * and do nothing when it is not registered. They print and swallow every exception, so callers
 * never see a failure.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.ReflectionHelper;

/**
 * Adroi广告插件桥接类
 * <p>
 * 封装对PluginBBAdroi插件的反射调用，管理广告的显示与移除。
 * </p>
 *
 */
public class AdroiAdBridge extends PluginBridge {

    /**
     * Key used in the registry's plugins lookup; if no entry matches this exact string, both
     * methods silently do nothing.
     */
    private static final String PLUGIN_CLASS = "com.jalnoren.plugin.adroi.PluginBBAdroi";

    /**
     * 添加广告
     *
     * @param position 广告位置
     */
    public static void addAd2(int position) {
        // The outer try covers a failure in PluginRegistry.getInstance() or the lookup, and the
        // inner try covers the reflective call, so each kind of failure prints its own message.
        try {
            LifecycleBase adroiApi = PluginRegistry.getInstance().plugins.get(PLUGIN_CLASS);

            if (adroiApi != null) {
                // position is boxed to an Integer and sent as the only element of the argument
                // array for the plugin's addAd.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(adroiApi, "addAd", new Object[] { position });
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginInMobi]addAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 移除已显示的广告
     */
    public static void removeAd2() {
        try {
            LifecycleBase adroiApi = PluginRegistry.getInstance().plugins.get(PLUGIN_CLASS);

            if (adroiApi != null) {
                // An empty argument array is sent; nothing here records what addAd2 added, so the
                // plugin alone decides what gets removed.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(adroiApi, "removeAd", new Object[] {});
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginInMobi]removeAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

}
