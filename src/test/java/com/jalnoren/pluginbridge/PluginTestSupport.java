/*
 * Shared setup for the bridge tests. startGame builds Main, drains the main looper and forgets
 * earlier activity starts, and plugin looks up a registered plugin by its class name.
 */
package com.jalnoren.pluginbridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.upp.Main;

import org.robolectric.Robolectric;

/** Starts the game from Main with a fresh plugin registry. */
final class PluginTestSupport {

    static Activity startGame() {
        PluginRegistry.getInstance().plugins = null;
        Activity a = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After this, a test's next getNextStartedActivity sees only intents that its own calls
        // started.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    static <T> T plugin(Class<T> c) {
        return c.cast(PluginRegistry.getInstance().getPlugin(c.getName()));
    }
}
