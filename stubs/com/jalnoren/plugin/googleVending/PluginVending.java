/* Stand-in for the Google Play billing plugin (answers unpaid). */
package com.jalnoren.plugin.googleVending;

import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.plugin.payview.PluginPayView;
import com.jalnoren.util.AppLog;

/**
 * Stand-in for the Google Play billing plugin: no store, so nothing is ever bought and the
 * ALREADY_PURCHASE flag is left as it is.
 */
public class PluginVending extends BasePlugin {

    public void checkPurchase() {
        AppLog.info("[PluginVending] no store, unpaid");
    }

    public void purchase() {
        AppLog.info("[PluginVending] no store, purchase refused");
    }

    public void showVendingView() {
        PluginPayView.showPayActivity("");
    }
}
