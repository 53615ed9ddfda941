/*
 * Lets the rest of the app reach an optional ad plugin without a compile-time link to its class:
 * each method packs its arguments into an Object array in the plugin method's parameter order and
 * passes that array and a method name to ReflectionHelper. The bridge keeps no state between
 * calls, so it does not force any order, such as adding an ad before showing or removing one. Each
 * body nests two try blocks: the outer one guards the registry lookup and the inner one guards the
 * reflective call. The add and remove methods print to System.err, while the native-ad methods
 * report through AppLog.error.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

/**
 * Bridge to the plugin registered as "com.jalnoren.plugin.bbada000.PluginBBAdA000". Each method
 * looks the plugin up on every call and invokes its method by name through reflection. If the
 * plugin is not registered, the call does nothing and the getters return false.
 */
public class PluginBBAdA000Bridge extends PluginBridge{
	// 添加一个广告
	public static void addAd8(final int iAdKey) {
		// The outer try wraps the lookup, so an exception from PluginRegistry.getInstance() or its
		// plugins map is logged here instead of reaching the caller.
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada000.PluginBBAdA000");
			if (mLifecycleBase != null) {
				try {
					// The int key is autoboxed into a one-element array; for iAdKey 3 the plugin's
					// addAd receives Integer 3, so its single parameter must accept an int or
					// Integer.
					Object[] param = new Object[1];
					param[0] = iAdKey;
					ReflectionHelper.invokeMethod(mLifecycleBase, "addAd", param);
				} catch (Exception e) {
					// Any failure of the reflective call ends here, whether the method cannot be
					// found or the plugin throws. The caller returns normally either way and gets
					// no sign that the ad was not added.
					e.printStackTrace();
					System.err.println("[PluginBBAdA000]addAd() fail!");
				}
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	// 移除广告
	public static void removeAd8() {
		try {
			LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada000.PluginBBAdA000");
			if (mLifecycleBase != null) {
				try {
                    // An empty argument array selects a no-argument removeAd, so removal carries
                    // no key from the caller.
                    ReflectionHelper.invokeMethod(mLifecycleBase, "removeAd", new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[PluginBBAdA000]removeAd() fail!");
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
    public static void showNativeAd4() {
        // This has the same two-level shape as addAd8, but both failure paths log through
        // AppLog.error rather than System.err.
        try {
            LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada000.PluginBBAdA000");
            if (mLifecycleBase != null) {
                try {
                    ReflectionHelper.invokeMethod(mLifecycleBase, "showNativeAd", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginBBAdA000]showNativeAd() fail!");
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
    public static void showNativeAdVideo4() {
        try {
            LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada000.PluginBBAdA000");
            if (mLifecycleBase != null) {
                try {
                    ReflectionHelper.invokeMethod(mLifecycleBase, "showNativeAdVideo", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginBBAdA000]showNativeAdVideo() fail!");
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
    public static void showNativeAdImage4() {
        try {
            LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada000.PluginBBAdA000");
            if (mLifecycleBase != null) {
                try {
                    ReflectionHelper.invokeMethod(mLifecycleBase, "showNativeAdImage", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginBBAdA000]showNativeAdImage() fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * Forwards four strings in the order packageName, escapePackageName, downloadUrl, iconUrl.
     * Reflection matches arguments by position, so if either side reorders its parameters the
     * values are silently swapped.
     */
    public static void showCustomNativeAdImage4(final String packageName, final String escapePackageName, final String downloadUrl, final String iconUrl) {
        try {
            LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada000.PluginBBAdA000");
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
                    AppLog.error("[PluginBBAdA000]showCustomNativeAdImage() fail!");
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
    public static boolean isNativeAdLoadSuccess4() {
        // isSuccess starts at false, so the method answers false when the plugin is absent or when
        // either try block catches an exception.
        Boolean isSuccess = false;
        try {
            LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada000.PluginBBAdA000");
            if (mLifecycleBase != null) {
                try {
                    // The Object result is cast to Boolean. A result of another type throws
                    // ClassCastException inside the inner try, which leaves isSuccess at false.
                    isSuccess = (Boolean) ReflectionHelper.invokeMethod(mLifecycleBase, "isNativeAdLoadSuccess", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginBBAdA000]isNativeAdLoadSuccess() fail!");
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
    public static boolean isNativeAdVideoLoadSuccess3() {
        // This follows the same default-false pattern as isNativeAdLoadSuccess4, but asks the
        // plugin about its video ad.
        Boolean isSuccess = false;
        try {
            LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada000.PluginBBAdA000");
            if (mLifecycleBase != null) {
                try {
                    isSuccess = (Boolean) ReflectionHelper.invokeMethod(mLifecycleBase, "isNativeAdVideoLoadSuccess", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginBBAdA000]isNativeAdVideoLoadSuccess() fail!");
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
    public static boolean isNativeAdImageLoadSuccess3() {
        // This follows the same default-false pattern again, here for the image ad. The suffix 3
        // matches the video check's suffix rather than isNativeAdLoadSuccess4's.
        Boolean isSuccess = false;
        try {
            LifecycleBase mLifecycleBase = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.bbada000.PluginBBAdA000");
            if (mLifecycleBase != null) {
                try {
                    isSuccess = (Boolean) ReflectionHelper.invokeMethod(mLifecycleBase, "isNativeAdImageLoadSuccess", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("[PluginBBAdA000]isNativeAdImageLoadSuccess() fail!");
                }
            }
        } catch (Exception e) {
            AppLog.error("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return isSuccess;
    }
}
