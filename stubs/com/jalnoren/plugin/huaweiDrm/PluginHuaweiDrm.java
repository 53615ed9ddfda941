/* Stand-in for the Huawei DRM licence check (always refuses). */
package com.jalnoren.plugin.huaweiDrm;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.BasePlugin;

/**
 * Stand-in for the Huawei DRM licence check: there is no licence server, so it always refuses,
 * and the refused game closes as under the real check.
 */
public class PluginHuaweiDrm extends BasePlugin {

    public void check() {
        Activity a = App.get().curActivity;
        if (a != null) {
            a.finish();
        }
        throw new SecurityException("licence refused");
    }
}
