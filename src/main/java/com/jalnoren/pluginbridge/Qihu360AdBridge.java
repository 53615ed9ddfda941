/*
 * Adds and removes an ad by calling the Plugin360 plugin, fetched from PluginRegistry on each
 * call, by reflection. An unregistered plugin turns both methods into no-ops. Any exception from
 * the lookup or from the invoked method is printed and swallowed, so callers get no signal of
 * failure.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.ReflectionHelper;

/**
 * 360奇虎广告插件桥接类
 * <p>
 * 封装对Plugin360插件的反射调用，管理广告的显示与移除。
 * </p>
 *
 */
public class Qihu360AdBridge extends PluginBridge {
    /**
     * Registry key for the ad plugin; if no registered entry matches it, both methods silently do
     * nothing.
     */
    private static final String PLUGIN_360 = "com.jalnoren.plugin.qihu.Plugin360";

    /**
     * 添加广告
     *
     * @param position 广告位置
     */
    public static void addAd3(int position) {
        try {
            LifecycleBase adAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_360);

            if (adAPI != null) {
                // position is boxed to an Integer and sent as the only argument of the plugin's
                // addAd.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(adAPI, "addAd", new Object[] { position });
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[Plugin360]addAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 移除已添加的广告
     */
    public static void removeAd3() {
        try {
            LifecycleBase adAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_360);

            if (adAPI != null) {
                // An empty argument array is sent and no record of the added ad is kept here, so
                // the plugin alone decides what to remove.
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(adAPI, "removeAd", new Object[] {});
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[Plugin360]removeAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }
}
