/*
 * Runs the DRM check by handing a plugin class name and its no-argument check method to
 * ReflectionHelper, logging any failure.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

/**
 * 华为DRM校验
 */

public class HuaweiDrmBridge {
    public static void check() {
        try {
            ReflectionHelper.createAndInvokeNoArgMethod("com.jalnoren.plugin.huaweiDrm.PluginHuaweiDrm", "check");
        } catch (Exception ex) {
            AppLog.errorThrowable(ex);
        }
    }
}
