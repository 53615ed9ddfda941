/* Stand-in for the TV Alipay payment plugin (refuses every order). */
package com.jalnoren.plugin.tvali;

import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.util.AppLog;

/**
 * Stand-in for the TV Alipay plugin: no payment service, every order is refused.
 */
public class PluginTVAli extends BasePlugin {

    public void tvAliPay(String infos, Integer money) {
        AppLog.info("[PluginTVAli] no payment service, refused: " + infos + " " + money);
    }
}
