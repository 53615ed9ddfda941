/*
 * Forwards two integers to the showVerify method of the plugin that findPlugin returns for the
 * verify key.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.AppLog;

public class VerifyBridge extends PluginBridge {

    private static LifecycleBase getVerifyInstance() {
        return findPlugin("com.jalnoren.plugin.verify.PluginVerify");
    }

    public static void showVerify(int number1, int number2) {
        try {
            // Logged before the call, so the message appears even when the call fails. A failure
            // logs only e.toString(), without a stack trace.
            AppLog.logTestError("plugin verify showVerify");
            callPluginWithArgs(getVerifyInstance(), "showVerify", new Object[]{number1, number2});
        } catch (Exception e) {
            AppLog.logTestError(e.toString());
        }

    }
}
