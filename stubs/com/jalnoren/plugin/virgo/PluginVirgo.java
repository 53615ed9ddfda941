/* Stand-in for the Virgo ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.virgo;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginVirgo extends StandInAdPlugin {
}
