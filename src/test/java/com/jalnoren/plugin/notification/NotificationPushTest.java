/*
 * Tests the push plugin against the Backend, which serves two pushes, the first for a package that
 * is already installed. createNotification must post one notification for the first push whose app
 * is not installed. Its tap intent starts ClickService with fields copied from that push. A second
 * call right after must not ask the server again, so push_requests stays at 1.
 */
package com.jalnoren.plugin.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jalnoren.app.App;
import com.jalnoren.plugin.notification.receiver.ClickService;
import com.jalnoren.pluginbridge.NotificationBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import backend.BoxEndpoints;

@RunWith(RobolectricTestRunner.class)
public class NotificationPushTest {
    static android.app.Activity launch() {
        return Robolectric.buildActivity(com.jalnoren.upp.Main.class).setup().windowFocusChanged(true).get();
    }


    /**
     * Same shape as a push from the server; download_type, link, app_key and app_name come back on
     * the tap intent as type, url, appKey and appName.
     */
    private static Map<String, String> push(String appKey) {
        Map<String, String> m = new HashMap<>();
        m.put("title", "New " + appKey);
        m.put("intro", "Come and play");
        m.put("link", "http://kids.example/" + appKey + ".apk");
        m.put("download_type", "1");
        m.put("app_key", appKey);
        m.put("app_name", "Game " + appKey);
        return m;
    }

    @Test
    public void postsFirstAppNotInstalledOncePerInterval() {
        Backend b = Backend.startFor(App.get());
        BoxEndpoints.pushes(b).add(push("com.sib.inst"));
        BoxEndpoints.pushes(b).add(push("com.sib.new"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.sib.inst";
        shadowOf(App.get().getPackageManager()).installPackage(info);
        // The push time is kept in the key chain on the SD card.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(App.get()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();

        NotificationBridge.createNotification();
        NotificationManager nm = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // The push list is fetched off the main thread, so the test waits for the notification
        // instead of checking at once.
        Backend.await(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New com.sib.new", shadowOf(n).getContentTitle().toString());
        // The small icon is the icon drawable of the Unity player resources.
        assertEquals(com.jalnoren.unity3dplayer.R.drawable.icon, n.getSmallIcon().getResId());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // The PendingIntent starts a service rather than an activity.
        assertTrue(shadowOf(n.contentIntent).isService());
        assertEquals(ClickService.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", tap.getStringExtra("type"));
        assertEquals("http://kids.example/com.sib.new.apk", tap.getStringExtra("url"));
        assertEquals("com.sib.new", tap.getStringExtra("appKey"));
        assertEquals("Game com.sib.new", tap.getStringExtra("appName"));

        NotificationBridge.createNotification();
        // Allows time for any second request to reach the server before the count is checked.
        Backend.idle(300);
        assertEquals(1, b.state.get("push_requests"));
    }
}
