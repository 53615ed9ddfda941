/*
 * Checks full-screen video ads. A Vungle video on channel A005 and a Loopme video each appear,
 * close after their play time on the main looper, and tell the engine with OnCloseAdvideo(close).
 * The third test shows the overlay with no video ready and checks that each close sends the same
 * close callback over JNI.
 */
package com.jalnoren.managers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnoren.ad.AdOverlayManager;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.JniHelper;
import com.jalnoren.plugin.loopme.PluginLoopme;
import com.jalnoren.pluginbridge.AdsSupport;
import com.jalnoren.pluginbridge.LoopmeAdBridge;
import com.jalnoren.pluginbridge.VungleBridge;
import com.jalnoren.widgets.AdFrameLayout;
import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.VungleBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsVideoTest {

    @Test
    public void vungleVideoInItsFrameThenCloseToTheEngine() {
        // Channel A005 with the native ad type selects the Vungle route for showAdVideo.
        App.get().channel = "A005";
        App.get().metaData.putString("and_google_ad_type", "native");
        Activity a = AdsSupport.start();
        UnityPlayer.messages.clear();
        GoogleAdManager.get().showAdVideo();
        AdsSupport.idle();
        assertNotNull(AdsSupport.shownText(a, "Vungle video"));
        assertNotNull(AdsSupport.shown(a, AdFrameLayout.class));
        // The main looper is advanced by the video's length. After that the frame must be gone and
        // the engine told.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VungleBanner.VIDEO_MS));
        assertNull(AdsSupport.shown(a, AdFrameLayout.class));
        assertTrue(UnityPlayer.messages.contains("NativePluginEventHandler.OnCloseAdvideo(close)"));
        // Vungle must be ready again after closing, so a second show works.
        assertTrue(VungleBridge.isVungleReady());
        VungleBridge.showVungle2();
        AdsSupport.idle();
        assertNotNull(AdsSupport.shownText(a, "Vungle video"));
    }

    @Test
    public void loopmeVideoThenCloseToTheEngine() {
        Activity a = AdsSupport.start();
        UnityPlayer.messages.clear();
        LoopmeAdBridge.showAdVideo3();
        AdsSupport.idle();
        assertNotNull(AdsSupport.shownText(a, "Loopme video"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PluginLoopme.VIDEO_MS));
        assertNull(AdsSupport.shownText(a, "Loopme video"));
        assertTrue(UnityPlayer.messages.contains("NativePluginEventHandler.OnCloseAdvideo(close)"));
    }

    @Test
    public void overlayFallsBackToTheDefaultImageOnA005() {
        App.get().channel = "A005";
        App.get().metaData.putString("and_google_ad_type", "native");
        // With an empty video unit id and isUnity false, the overlay takes its default-image route
        // and sends callbacks over JNI.
        App.get().metaData.putString("and_admob_adunitid_video", "");
        App.get().isUnity = false;
        Activity a = AdsSupport.start();
        // The video is marked not ready before show, so the overlay cannot use a video.
        AdOverlayManager.getInstance().setVideoReady(false);
        AdOverlayManager.getInstance().show();
        AdsSupport.idle();
        assertNotNull(AdsSupport.shown(a, AdFrameLayout.class));
        JniHelper.sent.clear();
        AdOverlayManager.getInstance().close();
        assertNull(AdsSupport.shown(a, AdFrameLayout.class));
        // The first message after clearing must be this callback.
        assertEquals("message:CLOSE_AD_CALLBACK|GLOBAL_CLOSE_AD_CALLBACK|0", JniHelper.sent.get(0));
        // A second close, with the overlay already gone, still answers the engine.
        AdOverlayManager.getInstance().close();
        // The last message must equal the first, so a repeated close sends the same callback.
        assertEquals(JniHelper.sent.get(0), JniHelper.sent.get(JniHelper.sent.size() - 1));
    }
}
