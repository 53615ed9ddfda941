/* Stand-in for the A002 ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.bbada002;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginBBAdA002 extends StandInAdPlugin {
}
