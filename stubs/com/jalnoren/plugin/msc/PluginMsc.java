/* Stand-in for the speech SDK plugin. */
package com.jalnoren.plugin.msc;

import com.jalnoren.lifecycle.BasePlugin;

/**
 * Stand-in for the speech SDK plugin: no recogniser, it only keeps whether it was started.
 */
public class PluginMsc extends BasePlugin {

    public boolean started;

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
