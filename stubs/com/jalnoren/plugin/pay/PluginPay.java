/* Stand-in for the billing SDK's pay plugin (answers unpaid). */
package com.jalnoren.plugin.pay;

import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.util.AppLog;

/**
 * Stand-in for the billing SDK's pay plugin: there is no store here, so it answers unpaid.
 * Only a test may set {@link #paid}.
 */
public class PluginPay extends BasePlugin {

    public static boolean paid;

    public Boolean isPaid() {
        return paid;
    }

    @Override
    public void onKeyChainInit() {
        AppLog.info("[PluginPay] no purchase store, unpaid");
    }
}
