/* Stand-in for the InMobi ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.inmobi;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginInMobi extends StandInAdPlugin {
}
