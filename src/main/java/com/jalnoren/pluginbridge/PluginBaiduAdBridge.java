/*
 * Forwards add and remove calls to the plugin keyed "com.jalnoren.plugin.baiduad.PluginBaiduAd".
 * Exceptions from either the lookup or the reflective call are printed to System.err and
 * swallowed, so both methods always return normally to the caller.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

/**
 * Bridge to the plugin registered as "com.jalnoren.plugin.baiduad.PluginBaiduAd". It only adds or
 * removes an ad by reflection.
 */
public class PluginBaiduAdBridge extends PluginBridge{
	// 添加一个百度广告
	public static void addAd12(final int iAdKey) {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.baiduad.PluginBaiduAd");
			if (mLifecycleBase != null) {
				try {
					// Wraps the key as a single Integer, so the plugin's addAd must take one
					// int-compatible parameter.
					Object[] param = new Object[1];
					param[0] = iAdKey;
					ReflectionHelper.invokeMethod(mLifecycleBase, "addAd", param);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginBaiduAd]addAd() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	// 移除百度广告
	public static void removeAd12() {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.baiduad.PluginBaiduAd");
			if (mLifecycleBase != null) {
				try {
                    // Sends no arguments, so the plugin's removeAd is resolved as a no-argument
                    // method and no key is passed to it.
                    ReflectionHelper.invokeMethod(mLifecycleBase, "removeAd", new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginBaiduAd]removeAd() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
}
