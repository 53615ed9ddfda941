/*
 * Gives callers the full native-ad surface of the plugin keyed
 * "com.jalnoren.plugin.bbada003.PluginBBAdA003": add and remove, three show variants, a custom
 * image ad and three load-state queries. Each call resolves the plugin afresh, so a plugin
 * registered after startup is picked up on the next call. The show methods do not check the
 * load-state queries first; callers have to combine them if they need that. Add and remove print
 * to System.err, and the rest log through AppLog.error.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

/**
 * Bridge to the plugin registered as "com.jalnoren.plugin.bbada003.PluginBBAdA003". It mirrors the
 * PluginBBAdA000 bridge method for method, differing only in the lookup key and the numeric
 * suffixes.
 */
public class PluginBBAdA003Bridge extends PluginBridge{
	// 添加一个广告
	public static void addAd11(final int iAdKey) {
		// The outer try keeps a failing registry lookup from propagating; its message is printed
		// before the stack trace, while the inner catch prints the trace first.
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
			if (mLifecycleBase != null) {
				try {
					// Autoboxes the int key into a single-element array, so the plugin's addAd
					// must take exactly one int or Integer.
					Object[] param = new Object[1];
					param[0] = iAdKey;
					ReflectionHelper.invokeMethod(mLifecycleBase, "addAd", param);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginBBAdA003]addAd() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	// 移除广告
	public static void removeAd11() {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
			if (mLifecycleBase != null) {
				try {
					// Calls removeAd with an empty argument array, so removal is not tied to the
					// key given to addAd11.
					ReflectionHelper.invokeMethod(mLifecycleBase, "removeAd", new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginBBAdA003]removeAd() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	/**
	 * 展示原生广告
	 */
	public static void showNativeAd5() {
		// A show call returns nothing and logs on failure, so the caller cannot tell whether
		// anything was displayed.
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
			if (mLifecycleBase != null) {
				try {
					ReflectionHelper.invokeMethod(mLifecycleBase, "showNativeAd", new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
					AppLog.error("[PluginBBAdA003]showNativeAd() fail!");
				}
			}
		} catch (Exception e) {
			AppLog.error("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	/**
	 * 展示原生视频广告
	 */
	public static void showNativeAdVideo5() {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
			if (mLifecycleBase != null) {
				try {
					ReflectionHelper.invokeMethod(mLifecycleBase, "showNativeAdVideo", new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
					AppLog.error("[PluginBBAdA003]showNativeAdVideo() fail!");
				}
			}
		} catch (Exception e) {
			AppLog.error("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	/**
	 * 展示原生图片广告
	 */
	public static void showNativeAdImage5() {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
			if (mLifecycleBase != null) {
				try {
					ReflectionHelper.invokeMethod(mLifecycleBase, "showNativeAdImage", new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
					AppLog.error("[PluginBBAdA003]showNativeAdImage() fail!");
				}
			}
		} catch (Exception e) {
			AppLog.error("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	/**
	 * The four strings are passed positionally as packageName, escapePackageName, downloadUrl,
	 * iconUrl, so the plugin's showCustomNativeAdImage must declare them in that order.
	 */
	public static void showCustomNativeAdImage5(final String packageName, final String escapePackageName, final String downloadUrl, final String iconUrl) {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
			if (mLifecycleBase != null) {
				try {
					Object[] param = new Object[4];
					param[0] = packageName;
					param[1] = escapePackageName;
					param[2] = downloadUrl;
					param[3] = iconUrl;
					ReflectionHelper.invokeMethod(mLifecycleBase, "showCustomNativeAdImage", param);
				} catch (Exception e) {
					e.printStackTrace();
					AppLog.error("[PluginBBAdA003]showCustomNativeAdImage() fail!");
				}
			}
		} catch (Exception e) {
			AppLog.error("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	/**
	 * 原生广告是否加载成功
	 */
	public static boolean isNativeAdLoadSuccess5() {
		// Defaulting to false means an unregistered plugin, a failed lookup or a failed call all
		// read as "not loaded".
		Boolean isSuccess = false;
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
			if (mLifecycleBase != null) {
				try {
					// The reflective result must be a Boolean; a result of any other type throws
					// ClassCastException in the inner try and the default false is kept.
					isSuccess = (Boolean) ReflectionHelper.invokeMethod(mLifecycleBase, "isNativeAdLoadSuccess", new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
					AppLog.error("[PluginBBAdA003]isNativeAdLoadSuccess() fail!");
				}
			}
		} catch (Exception e) {
			AppLog.error("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * 原生视频广告是否加载成功
	 */
	public static boolean isNativeAdVideoLoadSuccess4() {
		// This uses the video-ad query but the same default-false handling as
		// isNativeAdLoadSuccess5.
		Boolean isSuccess = false;
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
			if (mLifecycleBase != null) {
				try {
					isSuccess = (Boolean) ReflectionHelper.invokeMethod(mLifecycleBase, "isNativeAdVideoLoadSuccess", new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
					AppLog.error("[PluginBBAdA003]isNativeAdVideoLoadSuccess() fail!");
				}
			}
		} catch (Exception e) {
			AppLog.error("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return isSuccess;
	}


	/**
	 * 原生图片广告是否加载成功
	 */
	public static boolean isNativeAdImageLoadSuccess4() {
		// This uses the image-ad query with the same default-false handling. Its suffix 4 differs
		// from the 5 on the other methods in this class.
		Boolean isSuccess = false;
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada003.PluginBBAdA003");
			if (mLifecycleBase != null) {
				try {
					isSuccess = (Boolean) ReflectionHelper.invokeMethod(mLifecycleBase, "isNativeAdImageLoadSuccess", new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
					AppLog.error("[PluginBBAdA003]isNativeAdImageLoadSuccess() fail!");
				}
			}
		} catch (Exception e) {
			AppLog.error("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return isSuccess;
	}
}
