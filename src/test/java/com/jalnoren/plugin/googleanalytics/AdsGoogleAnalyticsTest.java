/*
 * Checks that starting the game activity sends exactly one Tracker hit, a screenview named
 * gameView with the expected tracking id; the static hits list is cleared first so earlier tests
 * cannot add to the count.
 */
package com.jalnoren.plugin.googleanalytics;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.analytics.Tracker;
import com.jalnoren.pluginbridge.AdsSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsGoogleAnalyticsTest {
    @Test
    public void sendsGameViewOnResume() {
        Tracker.hits.clear();
        AdsSupport.start();
        assertEquals(1, Tracker.hits.size());
        Map<String, String> hit = Tracker.hits.get(0);
        assertEquals("UA-000000-1", hit.get("&tid"));
        assertEquals("gameView", hit.get("&cd"));
        assertEquals("screenview", hit.get("&t"));
    }
}
