/*
 * Connects the app to an ad plugin for ad data, web and video ad views, show-time bookkeeping and
 * a red-hint flag. getAdData can switch to a second plugin depending on
 * AppUtil.isGoogleAdEnabled(), but every other method targets PluginJalnorenAd only. The first
 * four methods look the plugin up themselves and guard it with a null check. From writeShowTime
 * on, methods use getJalnorenAdPlugin and the inherited callPluginWithArgs and send every
 * exception to AppLog.errorThrowable. The getters return fixed defaults when a call fails: "" for
 * ad data, "0" for times and false for the hint.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.ReflectionHelper;

public class PluginJalnorenAdBridge extends PluginBridge {
    /**
     * Wraps the inherited findPlugin with the PluginJalnorenAd key; the show-time and hint methods
     * use it, while the earlier methods call PluginRegistry directly.
     */
    private static LifecycleBase getJalnorenAdPlugin(){
        return findPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
    }
	/**
	 * 获取广告数据
	 * @return String
	 */
	public static String getAdData(int key) {
		// adData starts as an empty string, so a missing plugin or failed call returns "".
		String adData = "";
		try {
			LifecycleBase mLifecycleBase;
			// The plugin is chosen per call: when AppUtil.isGoogleAdEnabled() is true, the plugin
			// keyed "com.jalnoren.plugin.googlead.PluginGoogleAd" is used, otherwise
			// PluginJalnorenAd is used. Either one has to expose getADData taking one int.
			if (AppUtil.isGoogleAdEnabled()) {
				mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.googlead.PluginGoogleAd");
			} else {
				mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
			}
			if (mLifecycleBase != null) {
				try {
					// A null reflective result sets adData to null, and the log lines below then
					// print it as "null".
					adData = (String) ReflectionHelper.invokeMethod(mLifecycleBase, "getADData", new Object[]{key});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenAd]getADData() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		// Logging runs after both try blocks, so the key and result are recorded even when no
		// plugin was found.
		AppLog.addLogWithTag("log_ad", AdKeyUtil.getAdKey(key) + "获取广告数据：" + adData + "\n");
		AppLog.errorTagged(AdKeyUtil.getAdKey(key), "获取广告数据: " + adData);
		return adData;
	}

	public static void addAdWebView2(final int iAdKey) {
		try {
			// This always targets PluginJalnorenAd, even when getAdData would read from the other
			// plugin.
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
			if (mLifecycleBase != null) {
				try {
					ReflectionHelper.invokeMethod(mLifecycleBase, "addAdWebView", new Object[]{iAdKey});
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenAd]addAdWebView() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginJalnorenAd] instance class fail!");
			e.printStackTrace();
		}
	}


	public static void removeAdWebView() {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
			if (mLifecycleBase != null) {
				try {
					// The plugin-side name is "removeWebView", not removeAdWebView, so renaming
					// either side breaks the call.
					ReflectionHelper.invokeMethod(mLifecycleBase, "removeWebView", new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenAd]removeWebView() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginJalnorenAd] instance class fail!");
			e.printStackTrace();
		}
	}


	public static void addAdVideoView2() {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
			if (mLifecycleBase != null) {
				try {
					// Unlike addAdWebView2, no key is passed, so the plugin's addAdVideoView must
					// take no parameters.
					ReflectionHelper.invokeMethod(mLifecycleBase, "addAdVideoView", new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginJalnorenAd]addAdVideoView() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[PluginJalnorenAd] instance class fail!");
			e.printStackTrace();
		}
	}

	/**
	 * 记录广告时间
	 */
	public static void writeShowTime(String adKey, String dateStr) {
		try {
			LifecycleBase mLifecycleBase = getJalnorenAdPlugin();
            // No null check is made here, so a missing plugin is handled by callPluginWithArgs.
            // Any exception it raises goes to AppLog.errorThrowable.
            callPluginWithArgs(mLifecycleBase, "writeShowTime", new Object[]{adKey, dateStr});
		} catch (Exception e) {
			AppLog.errorThrowable(e);
		}
	}

	/**
	 * 获取广告展示时间
	 */
	public static String getShowTime(String adKey) {
		// The default is "0", but a null result from the call replaces it with null.
		String time = "0";
		try {
			LifecycleBase mLifecycleBase = getJalnorenAdPlugin();
            time = (String) callPluginWithArgs(mLifecycleBase, "getShowTime", new Object[]{adKey});
		} catch (Exception e) {
			AppLog.errorThrowable(e);
		}
		return time;
	}

	/**
	 * 获取红点状态
	 */
	public static boolean showRedHint() {
		boolean showRedHint = false;
		try {
			LifecycleBase mLifecycleBase = getJalnorenAdPlugin();
            // The (boolean) cast unboxes the result, so a null or non-Boolean value throws inside
            // the try and false is returned.
            showRedHint = (boolean) callPluginWithArgs(mLifecycleBase, "showRedHint", new Object[0]);
		} catch (Exception e) {
			AppLog.errorThrowable(e);
		}
		return showRedHint;
	}

	/**
	 * 修改福利展示时间
     */
	public static void updateWelfareTime() {
		try {
			LifecycleBase mLifecycleBase = getJalnorenAdPlugin();
            callPluginWithArgs(mLifecycleBase, "updateWelfareTime", new Object[0]);
		} catch (Exception e) {
			AppLog.errorThrowable(e);
		}
	}

	public static void showDefaultShutDown() {
		try {
			LifecycleBase mLifecycleBase = getJalnorenAdPlugin();
            callPluginWithArgs(mLifecycleBase, "showDefaultShutDown", new Object[0]);
		} catch (Exception e) {
			AppLog.errorThrowable(e);
		}
	}

	/**
	 * 添加公用数据
     */
	public static void addComShowTime(String adKey, int count) {
		try {
			LifecycleBase mLifecycleBase = getJalnorenAdPlugin();
            // adKey and the count, boxed to Integer, are sent in that order.
            callPluginWithArgs(mLifecycleBase, "addComShowTime", new Object[]{adKey, count});
		} catch (Exception e) {
			AppLog.errorThrowable(e);
		}
	}

	/**
	 * 移除缓存数据
     */
	public static void removeComShowTime(String adKey, int count) {
		try {
			LifecycleBase mLifecycleBase = getJalnorenAdPlugin();
            callPluginWithArgs(mLifecycleBase, "removeComShowTime", new Object[]{adKey, count});
		} catch (Exception e) {
			AppLog.errorThrowable(e);
		}
	}

	/**
	 * 获取某个渠道数据
	 */
	public static String getComShowTime(String adKey, int count) {
		// This matches getShowTime but is keyed by both adKey and count, with the same "0"
		// default.
		String time = "0";
		try {
			LifecycleBase mLifecycleBase = getJalnorenAdPlugin();
            time = (String) callPluginWithArgs(mLifecycleBase, "getComShowTime", new Object[]{adKey, count});
		} catch (Exception e) {
			AppLog.errorThrowable(e);
		}
		return time;
	}

}
