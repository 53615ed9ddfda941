/*
 * Sets App.channel to several codes, then checks which store intent MarketLauncher starts for
 * each. Only com.android.vending and com.xiaomi.market are installed in the shadow package
 * manager, so the cases cover both installed and absent store apps. A final step checks that
 * startDownload ignores a second call made within about a second.
 */
package com.jalnoren.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jalnoren.app.App;
import com.jalnoren.upp.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MarketLauncherTest {
    private Activity game;

    /**
     * The package id is passed padded with spaces, but every expected URL carries plain com.g, so
     * the id must be trimmed.
     */
    private Intent open(String channel) {
        App.get().channel = channel;
        MarketLauncher.openMarketByChannel(" com.g ");
        return next();
    }

    /**
     * Posted main-thread work runs first. The next started intent is then taken from the activity,
     * or from the application context if the activity started none.
     */
    private Intent next() {
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(game).getNextStartedActivity();
        return i != null ? i : shadowOf(App.get()).getNextStartedActivity();
    }

    @Test
    public void storeIsPickedByChannelAndDoubleClicksAreIgnored() throws Exception {
        game = Robolectric.buildActivity(Main.class).setup().get();
        for (String p : new String[]{"com.android.vending", "com.xiaomi.market"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            shadowOf(game.getPackageManager()).installPackage(info);
        }
        Intent play = open("A005");
        assertEquals("com.android.vending", play.getPackage());
        // The referrer's "=" is percent-encoded as %3D, so the whole referrer value stays one
        // query parameter.
        assertEquals("market://details?id=com.g&referrer=utm_source%3DMainpage", play.getDataString());
        assertEquals("com.xiaomi.market", open("A004").getPackage());
        Intent oppoMissing = open("A016");
        assertNull(oppoMissing.getPackage());
        assertEquals("market://details?id=com.g", oppoMissing.getDataString());
        assertTrue(open("A022").getDataString().startsWith("http://apps.samsung.com/"));
        // A023 targets com.huawei.appmarket even though that package is not installed here, unlike
        // A016, which leaves the package unset.
        assertEquals("com.huawei.appmarket", open("A023").getPackage());

        App.get().channel = "A022";
        MarketLauncher.startDownload("http://127.0.0.1/a.apk", "com.g", "G", "", 1);
        assertNotNull(next());
        // This call comes right after the first one and starts nothing. After sleeping just over
        // one second, the next identical call starts an intent again.
        MarketLauncher.startDownload("http://127.0.0.1/a.apk", "com.g", "G", "", 1);
        assertNull(next());
        Thread.sleep(1001);
        MarketLauncher.startDownload("http://127.0.0.1/a.apk", "com.g", "G", "", 1);
        assertNotNull(next());
    }
}
