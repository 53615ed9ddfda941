/*
 * Singleton facade that calls the ad plugin by method name through ReflectionHelper, so the plugin
 * class is never referenced directly. Each call looks the plugin up in the registry again and
 * catches every exception, logging it and returning a fallback.
 */
package com.jalnoren.managers;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.util.ReflectionHelper;

/**
 * Description :推广模块管理类
 */
public class AppAdManager {

    private AppAdManager() {
    }

    private static class AppAdManagerHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first call to get().
         */
        private static final AppAdManager INSTANCE = new AppAdManager();
    }

    /**
     * The synchronized keyword adds a lock that the holder idiom already makes unnecessary.
     */
    public static synchronized AppAdManager get() {
        return AppAdManagerHolder.INSTANCE;
    }


    public void startUp() {
        try {
            // When the plugin is not registered, the null target is passed to reflection, and the
            // resulting exception is caught and only logged.
            ReflectionHelper.invokeNoArgMethod(PluginRegistry.getInstance().getPlugin(BBPluginName.NAME_BABYBUSAD), "startUp");
        } catch (Exception e) {
            // The failure is only printed, so the caller gets no signal that startUp did not run.
            e.printStackTrace();
        }
    }

    public int getADOpenStatus() {
        try {
            // The returned Object is cast to Integer and unboxed; a null result throws
            // NullPointerException on unboxing and a non-Integer throws ClassCastException, and
            // both are caught.
            return (Integer) ReflectionHelper.invokeNoArgMethod(PluginRegistry.getInstance().getPlugin(BBPluginName.NAME_BABYBUSAD), "getADOpenStatus");
        } catch (Exception e) {
            e.printStackTrace();
            // PluginJalnorenAd.getADOpenStatus uses 0 for closed, so any failure here reads as ads
            // off.
            return 0;
        }
    }
}
