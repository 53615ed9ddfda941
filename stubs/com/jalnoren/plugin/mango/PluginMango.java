/* Stand-in for the Mango ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.mango;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginMango extends StandInAdPlugin {
}
