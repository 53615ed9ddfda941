/* Stand-in for the Tencent GDT ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.gdt;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginGdt extends StandInAdPlugin {
}
