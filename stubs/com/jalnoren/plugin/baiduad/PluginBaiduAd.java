/* Stand-in for the Baidu mobads ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.baiduad;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginBaiduAd extends StandInAdPlugin {
}
