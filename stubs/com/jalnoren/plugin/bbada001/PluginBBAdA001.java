/* Stand-in for the A001 ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.bbada001;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginBBAdA001 extends StandInAdPlugin {
}
