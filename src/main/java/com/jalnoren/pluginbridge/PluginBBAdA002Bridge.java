/*
 * Routes the add and remove calls to the plugin keyed
 * "com.jalnoren.plugin.bbada002.PluginBBAdA002". Neither call returns a result, and any Exception
 * from the lookup or the reflective call is printed to System.err, so callers cannot tell success
 * from failure.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

/**
 * Bridge to the plugin registered as "com.jalnoren.plugin.bbada002.PluginBBAdA002". It only adds or
 * removes an ad, by reflective calls on the looked-up plugin.
 */
public class PluginBBAdA002Bridge extends PluginBridge{
	// 添加一个广告
	public static void addAd10(final int iAdKey) {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada002.PluginBBAdA002");
			if (mLifecycleBase != null) {
				try {
					// Boxes the int key into a one-element array; a key of 7 reaches the plugin's
					// addAd as Integer 7.
					Object[] param = new Object[1];
					param[0] = iAdKey;
					ReflectionHelper.invokeMethod(mLifecycleBase, "addAd", param);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginBBAdA002]addAd() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	// 移除广告
	public static void removeAd10() {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada002.PluginBBAdA002");
			if (mLifecycleBase != null) {
				try {
                    // Passes no arguments, so the plugin's removeAd has to take none; removeAd10
                    // never receives a key.
                    ReflectionHelper.invokeMethod(mLifecycleBase, "removeAd", new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginBBAdA002]removeAd() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
}
