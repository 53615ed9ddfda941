/* Stand-in for the Adroi ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.adroi;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginBBAdroi extends StandInAdPlugin {
}
