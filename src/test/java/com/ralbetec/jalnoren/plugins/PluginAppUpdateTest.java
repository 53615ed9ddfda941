/*
 * Checks PluginAppUpdate's package and version accessors against the test app, which has version
 * 1.0 and code 1. It then checks the update check and the self-update against the offer placed on
 * BDAutoUpdateSDK. An offer counts only when its version code is above the installed code.
 */
package com.ralbetec.jalnoren.plugins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.jalnoren.app.App;
import com.jalnoren.upp.Main;
import com.ralbetec.jalnoren.listeners.AppUpdateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginAppUpdateTest {

    @Test
    public void updateCheckAndSelfUpdate() {
        Robolectric.buildActivity(Main.class).setup();
        assertEquals(App.get().getPackageName(), PluginAppUpdate.getPackageName());
        assertEquals("1.0", PluginAppUpdate.getVersionName());
        assertEquals(1, PluginAppUpdate.getVersionCode());

        final List<String> urls = new ArrayList<>();
        AppUpdateListener listener = new AppUpdateListener() {
            @Override
            public void onCheckComplete(String url) {
                urls.add(url);
            }
        };
        // Version code 1 equals the installed code rather than exceeding it, so this first check
        // reports an empty URL (urls.get(0) is "", not null).
        BDAutoUpdateSDK.offer = new AppUpdateInfo("http://127.0.0.1/a.apk", 1);
        PluginAppUpdate.getUpdateInfo("p", 1, "", "", 0, listener);
        ShadowLooper.idleMainLooper();
        // Version code 2 is above the installed 1, so this check reports the offer's download URL
        // to the listener.
        BDAutoUpdateSDK.offer = new AppUpdateInfo("http://127.0.0.1/b.apk", 2);
        PluginAppUpdate.getUpdateInfo("p", 1, "", "", 0, listener);
        ShadowLooper.idleMainLooper();
        assertEquals("", urls.get(0));
        assertEquals("http://127.0.0.1/b.apk", urls.get(1));

        // The offer is still at version 2, so self-update shows a dialog whose message is exactly
        // the offered URL.
        PluginAppUpdate.selfUpdate(0, false);
        ShadowLooper.idleMainLooper();
        AlertDialog ui = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ui.isShowing());
        assertEquals("http://127.0.0.1/b.apk", shadowOf(ui).getMessage());
    }
}
