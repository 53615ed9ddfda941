/*
 * Forwards a push-ad request made of four strings to the plugin keyed
 * "com.jalnoren.plugin.babybuspush.PluginJalnorenPush". If that plugin is not registered, nothing
 * happens, and failures are printed to System.err.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

public class PluginJalnorenPushBridge extends PluginBridge {
	/**
	 * 展示推送广告
	 */
	public static void showJalnorenPushAd2(final String category, final String action, final String label,String value) {
		try {
			// The lookup reads the registry's plugins map directly for every call, so no plugin
			// reference is cached.
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins
					.get("com.jalnoren.plugin.babybuspush.PluginJalnorenPush");
			if (mLifecycleBase != null) {
				try {
					// The order category, action, label, value must match the plugin's
					// "showJalnorenPushAd" parameters exactly, because reflection passes them by
					// position.
					Object[] param = new Object[4];
					param[0] = category;
					param[1] = action;
					param[2] = label;
					param[3] = value;
					ReflectionHelper.invokeMethod(mLifecycleBase, "showJalnorenPushAd", param);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenPush]showJalnorenPushAd() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginJalnorenPush] instance class fail!");
			e.printStackTrace();
		}
	}
}
