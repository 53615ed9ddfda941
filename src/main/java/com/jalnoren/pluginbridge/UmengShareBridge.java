/*
 * Forwards share calls to the plugin that findPlugin returns for the Umeng share key, passing a
 * method name and arguments to callPluginWithArgs. Any exception is logged through AppLog and not
 * rethrown.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;

public class UmengShareBridge extends PluginBridge {

    /**
     * Looked up afresh on each call, so no plugin reference is held here.
     */
    private static LifecycleBase getShareInstance() {
        return findPlugin("com.jalnoren.plugin.umengshare.PluginUmengShare");
    }

    public static void shareOne(int shareType, String text1, String text2, String text3, String text4) {
        try {
            callPluginWithArgs(getShareInstance(), "shareOne", new Object[]{shareType, text1, text2, text3, text4});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }

    }

    public static boolean isDataComplete(int shareType) {
        // Stays false when the call throws, including when the result is not a Boolean and the
        // cast fails.
        boolean complete = false;

        try {
            complete = (Boolean) callPluginWithArgs(getShareInstance(), "dataComplete", new Object[]{shareType});
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }

        return complete;
    }

    public static void configShareKey() {
        try {
            callPluginWithArgs(getShareInstance(), "configShareKey", new Object[0]);
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }

    }
}
