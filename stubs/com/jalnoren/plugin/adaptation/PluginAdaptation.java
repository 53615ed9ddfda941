/* Stand-in for the channel adaptation plugin. */
package com.jalnoren.plugin.adaptation;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.BasePlugin;

/**
 * Stand-in for the channel adaptation plugin: the ad-control strings come from the manifest
 * settings third_ad_control and jalnoren_ad_control.
 */
public class PluginAdaptation extends BasePlugin {

    public String getThirdAdControl() {
        return App.get().metaData.getString("third_ad_control", "");
    }

    public String getJalnorenAdControl() {
        return App.get().metaData.getString("jalnoren_ad_control", "");
    }
}
