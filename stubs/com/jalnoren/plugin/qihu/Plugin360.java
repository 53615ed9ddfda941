/* Stand-in for the Qihu 360 ad plugin (wraps an ad SDK we lack); see StandInAdPlugin. */
package com.jalnoren.plugin.qihu;

import com.jalnoren.plugin.StandInAdPlugin;

public class Plugin360 extends StandInAdPlugin {
}
