/* Stand-in for the LoopMe video ad plugin (wraps an ad SDK we lack): no video is ever loaded. */
package com.jalnoren.plugin.loopme;

import com.jalnoren.plugin.StandInAdPlugin;

public class PluginLoopme extends StandInAdPlugin {
    public void loadVideoAd() {
    }

    public void showAdVideo() {
    }

    public void removeAdVideo() {
    }
}
