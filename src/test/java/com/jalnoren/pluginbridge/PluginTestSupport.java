package com.jalnoren.pluginbridge;

import android.app.Activity;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.app.App;

import org.robolectric.Robolectric;

/** Starts a game screen and fills the plugin registry from the manifest, as PluginActivity does. */
final class PluginTestSupport {

    static Activity startGame() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        App.get().addActivity(a);
        PluginRegistry.getInstance().plugins = null;
        PluginRegistry.getInstance().dispatchCreate();
        return a;
    }

    static <T> T plugin(Class<T> c) {
        return c.cast(PluginRegistry.getInstance().getPlugin(c.getName()));
    }
}
