/* Stand-in for the test build's Google vending (billing) plugin. */
package com.jalnoren.plugin.testGoogleVending;

import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.util.AppLog;

/**
 * Stand-in for the test build's vending plugin: no store, nothing is bought or used up.
 */
public class PluginTestVending extends BasePlugin {

    public void checkPurchase() {
        AppLog.info("[PluginTestVending] no store, unpaid");
    }

    public void usePurcharse() {
        AppLog.info("[PluginTestVending] no store, nothing to use");
    }
}
