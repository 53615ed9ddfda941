/*
 * Helpers shared by the plugin bridge tests. start() brings up the backend, clears the static
 * plugin list, builds Main and idles the main looper so work posted at start-up has run. shown and
 * shownText search the view trees for visible views. Tests call idle() after each bridge call that
 * posts work, and only then look for the resulting views.
 */
package com.jalnoren.pluginbridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.app.App;
import com.jalnoren.upp.Main;

import backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Starts the backend and the game from Main with a fresh plugin registry; finds views on screen. */
public final class AdsSupport {

    public static Activity start() {
        Backend.startFor(App.get());
        PluginRegistry.getInstance().plugins = null;
        Activity a = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        return a;
    }

    public static void idle() {
        // Runs everything currently due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view of the class in the activity's windows, or null. */
    public static <T extends View> T shown(Activity a, Class<T> c) {
        // Searches the windows added through the window manager first, which covers views shown
        // outside the activity's content, then the activity's own decor view.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            T t = find(root, c);
            if (t != null) return t;
        }
        return find(a.getWindow().getDecorView(), c);
    }

    /** The first shown text view with that text, or null. */
    public static TextView shownText(Activity a, String text) {
        // Unlike shown, this searches only the activity's decor view.
        return find(a.getWindow().getDecorView(), TextView.class, text);
    }

    private static <T extends View> T find(View v, Class<T> c) {
        return find(v, c, null);
    }

    private static <T extends View> T find(View v, Class<T> c, String text) {
        // A view matches when it is an instance of c, isShown() is true, and, if text is given,
        // its text equals that text. The TextView cast is reached only when text is set, and
        // shownText always pairs text with TextView.class.
        if (c.isInstance(v) && v.isShown() && (text == null || text.equals(((TextView) v).getText().toString()))) return c.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first search; the first match in child order wins.
                T t = find(((ViewGroup) v).getChildAt(i), c, text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
