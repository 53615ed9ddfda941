/* Stand-in for the AdView ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.adview;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginADView extends StandInAdPlugin {
}
