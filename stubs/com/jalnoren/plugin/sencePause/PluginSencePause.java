/* Stand-in for the vendor's pause scene plugin. */
package com.jalnoren.plugin.sencePause;

import com.jalnoren.lifecycle.BasePlugin;

/**
 * Stand-in for the vendor's pause scene: no scene, it counts the calls in {@link #shown}.
 */
public class PluginSencePause extends BasePlugin {

    public int shown;

    public void showPauseScene() {
        shown++;
    }
}
