/*
 * Forwards add and remove calls to the plugin keyed
 * "com.jalnoren.plugin.baiduappx.PluginBaiduAppx". Each method rebuilds its argument array per
 * call, keeps nothing between calls, and reports failures only through System.err and
 * printStackTrace.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

/**
 * Bridge to the plugin registered as "com.jalnoren.plugin.baiduappx.PluginBaiduAppx". It only adds
 * or removes an ad by reflection.
 */
public class PluginBaiduAppxBridge extends PluginBridge{
	// 添加一个百度Appx广告
	public static void addAd13(final int iAdKey) {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.baiduappx.PluginBaiduAppx");
			if (mLifecycleBase != null) {
				try {
					// The int key is boxed into a one-element array; the plugin's addAd must
					// therefore take exactly one int or Integer.
					Object[] param = new Object[1];
					param[0] = iAdKey;
					ReflectionHelper.invokeMethod(mLifecycleBase, "addAd", param);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginBaiduAppx]addAd() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	// 移除百度Appx广告
	public static void removeAd13() {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.baiduappx.PluginBaiduAppx");
			if (mLifecycleBase != null) {
				try {
                    // An empty argument array means removeAd13 forwards no key, so the plugin's
                    // removeAd must take no parameters.
                    ReflectionHelper.invokeMethod(mLifecycleBase, "removeAd", new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginBaiduAppx]removeAd() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
}
