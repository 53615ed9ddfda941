/* Stand-in for the TV vendor's screen plugin. */
package com.jalnoren.plugin.tv;

import com.jalnoren.lifecycle.BasePlugin;

/**
 * Stand-in for the TV vendor's screen: no TV service, it counts the calls in {@link #shown}.
 */
public class PluginTV extends BasePlugin {

    public static int shown;

    public void showTV() {
        shown++;
    }
}
