/*
 * Forwards two analytics events to the plugin keyed
 * "com.jalnoren.plugin.babybusdata.PluginJalnorenData": a timed event made of three strings, and a
 * level number. Each call looks the plugin up through getPlugin, skips the call when the result is
 * null, and prints any failure to System.err.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

public class PluginJalnorenDataBridge extends PluginBridge {
	public static void sendEvent4Time2(final String category, final String action, final String count) {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusdata.PluginJalnorenData");
			if (mLifecycleBase != null) {
				try {
					// category, action and count are passed positionally, so the plugin's
					// sendEvent4Time must take three strings in this order. count is a String
					// here, not a number.
					ReflectionHelper.invokeMethod(mLifecycleBase, "sendEvent4Time", new Object[]{category, action, count});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenData]sendEvent4Time() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}


	public static void sendEvent4Level2(final int currentLevel) {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusdata.PluginJalnorenData");
			if (mLifecycleBase != null) {
				try {
					// currentLevel is autoboxed to Integer, so the plugin method must accept one
					// int-compatible argument.
					ReflectionHelper.invokeMethod(mLifecycleBase, "sendEvent4Level", new Object[]{currentLevel});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenData]sendEvent4Level() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginJalnorenData] instance class fail!");
			e.printStackTrace();
		}
	}

}
