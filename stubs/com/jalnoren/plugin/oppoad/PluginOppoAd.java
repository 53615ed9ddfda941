/* Stand-in for the Oppo ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.oppoad;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginOppoAd extends StandInAdPlugin {
}
