/*
 * Runs BBNoWifiActivity under a simplified-Chinese configuration. The tests check what its base
 * screen sets up: landscape orientation, immersive full-screen flags, and registration as
 * App.currentActivity, which is handed back on destroy. They also check what the no-wifi screen
 * does: it shows a localized toast, plays a raw clip and finishes when the clip ends.
 */
package com.jalnoren.widgets;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.pluginbase.R;
import com.jalnoren.upp.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WidgetsScreenTest {

    /**
     * Registers a length of 2000 ms for the raw nowifi_zh clip with ShadowMediaPlayer. The second
     * test idles the main looper through exactly that length to reach the clip's end.
     */
    @Before
    public void clip() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + App.get().getPackageName() + "/" + R.raw.nowifi_zh),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @Test
    public void baseScreenSetsOrientationImmersiveAndCurrentActivity() {
        Activity previous = Robolectric.buildActivity(Main.class).setup().get();
        ActivityController<BBNoWifiActivity> controller = Robolectric.buildActivity(BBNoWifiActivity.class).create();
        BBNoWifiActivity activity = controller.get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Only the three immersive bits are masked and compared, so any other visibility flags on
        // the decor view do not affect the assert.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN,
                flags & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        assertSame(activity, App.get().currentActivity);

        // Destroying the screen restores App.currentActivity to the Main activity created before
        // it, not to null.
        controller.destroy();
        assertSame(previous, App.get().currentActivity);
    }

    @Test
    public void noWifiScreenShowsTipPlaysClipAndFinishesAtItsEnd() {
        Robolectric.buildActivity(Main.class).setup();
        BBNoWifiActivity activity = Robolectric.buildActivity(BBNoWifiActivity.class).setup().get();
        assertEquals("wifi未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Advancing the main looper by the clip's 2000 ms lets playback complete. Before that the
        // screen was not finishing, so finishing is tied to the clip's end.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());

        // The configuration qualifier is still zh-rCN, yet after Locale.setDefault(TAIWAN) a new
        // screen shows the traditional-Chinese text. So the toast text follows the default locale
        // at creation.
        Locale.setDefault(Locale.TAIWAN);
        Robolectric.buildActivity(BBNoWifiActivity.class).setup();
        assertEquals("wifi未連接，請檢查網絡設置", ShadowToast.getTextOfLatestToast());
    }
}
