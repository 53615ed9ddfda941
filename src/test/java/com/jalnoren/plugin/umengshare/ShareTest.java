/*
 * Checks the share bridge on a launched Main activity. Sharing to a platform whose app is missing
 * shows a toast, and sharing to an installed one sends an ACTION_SEND intent carrying the subject
 * and text. Share keys that the local Backend serves at startup mark only the matching platform's
 * data complete. setUp starts the Backend before any test launches Main.
 */
package com.jalnoren.plugin.umengshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.pluginbridge.UmengShareBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.CoreEndpoints;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Builds Main through setup() and gives it window focus; the sharing test keeps the result so
     * it can read started intents from its shadow.
     */
    static android.app.Activity launch() {
        return Robolectric.buildActivity(com.jalnoren.upp.Main.class).setup().windowFocusChanged(true).get();
    }

    private android.app.Activity main;

    private Backend b;

    @Before
    public void setUp() {
        b = Backend.startFor(App.get());
    }

    @Test
    public void sharesWebCardToInstalledAppOrToastsWhenMissing() throws Exception {
        main = launch();
        // Platform code 24 with no app installed must yield the missing-app toast instead of an
        // intent.
        UmengShareBridge.shareOne(24, "", "hi", "", "");
        assertEquals("您的设备上还没有安装QQ哦~", ShadowToast.getTextOfLatestToast());
        // Real time, not looper time, passes here, so the second share comes more than 1000 ms
        // after the first.
        Thread.sleep(1001);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(App.get().getPackageManager()).installPackage(wx);
        // Code 22 with com.tencent.mm installed; the share is posted to the main looper, so the
        // looper is idled before the started intent is read.
        UmengShareBridge.shareOne(22, "Title", "Play with me", "", "http://kids.example/game");
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Title", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text extra is the description and the URL joined by one space.
        assertEquals("Play with me http://kids.example/game", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void keysFetchedAtStartMakePlatformDataComplete() {
        Map<String, String> keys = new HashMap<>();
        keys.put("sinaAppId", "sina-id");
        keys.put("sinaAppSecret", "sina-secret");
        // Registers sina keys for this app's appKey before launch, so the fetch at startup finds
        // them.
        CoreEndpoints.shareKeys(b, App.get().appKey, keys);
        launch();
        // Waits until platform 1 reports complete; no keys are served for platform 2, so it stays
        // incomplete.
        Backend.await(() -> UmengShareBridge.isDataComplete(1));
        assertFalse(UmengShareBridge.isDataComplete(2));
    }
}
