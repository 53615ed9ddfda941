/* Stand-in for the Lenovo ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.lenovoad;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginLenovoAd extends StandInAdPlugin {
}
