/* Stand-in for the A000 ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.bbada000;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginBBAdA000 extends StandInAdPlugin {
}
