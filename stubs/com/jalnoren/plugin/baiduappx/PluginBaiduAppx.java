/* Stand-in for the Baidu appx ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.baiduappx;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginBaiduAppx extends StandInAdPlugin {
}
