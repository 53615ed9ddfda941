/*
 * Checks the AdMob routes. A banner on channel A005 goes to an AdMob AdView and removeAd removes
 * it. The native image overlay closes to the engine and loads a new ad on the next show. With no
 * video unit id, the overlay shows without an express ad, records an analytics event and leaves
 * its content button clickable.
 */
package com.jalnoren.plugin.admob;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.jalnoren.app.App;
import com.jalnoren.pluginbase.R;
import com.jalnoren.pluginbridge.AdManager;
import com.jalnoren.pluginbridge.AdsSupport;
import com.jalnoren.pluginbridge.PluginAdmob;
import com.jalnoren.widgets.NativeAdView;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsAdmobTest {

    @Test
    public void googleChannelBannerGoesToAdmob() {
        Activity a = AdsSupport.start();
        // The channel is set after start, so it is read when addAd runs.
        App.get().channel = "A005";
        AdManager.addAd(Gravity.BOTTOM);
        AdsSupport.idle();
        assertNotNull(AdsSupport.shown(a, AdView.class));
        AdManager.removeAd();
        AdsSupport.idle();
        assertNull(AdsSupport.shown(a, AdView.class));
    }

    @Test
    public void nativeImageClosesToTheEngineAndReloads() {
        App.get().metaData.putString("and_google_ad_type", "native");
        Activity a = AdsSupport.start();
        PluginAdmob.showNativeAdImage();
        NativeAdView overlay = AdsSupport.shown(a, NativeAdView.class);
        NativeExpressAdView ad = AdsSupport.shown(a, NativeExpressAdView.class);
        assertNotNull(ad);
        UnityPlayer.messages.clear();
        // Closing goes through the overlay's close button, the same path a user's tap takes.
        overlay.findViewById(R.id.bb_bbad_native_close_btn).performClick();
        assertNull(AdsSupport.shown(a, NativeAdView.class));
        assertEquals("NativePluginEventHandler.OnCloseAdvideo(close)", UnityPlayer.messages.get(0));
        // Load success must still be true after closing.
        assertTrue(PluginAdmob.isNativeAdImageLoadSuccess());
        PluginAdmob.showNativeAdImage();
        NativeExpressAdView reloaded = AdsSupport.shown(a, NativeExpressAdView.class);
        assertNotNull(reloaded);
        // The next show must use a new ad view, not the closed one.
        assertNotSame(ad, reloaded);
    }

    @Test
    public void nativeImageWithoutAdFallsBackToTheRecommendButton() {
        App.get().metaData.putString("and_google_ad_type", "native");
        // An empty video unit id leaves no express ad to place in the overlay.
        App.get().metaData.putString("and_admob_adunitid_video", "");
        Activity a = AdsSupport.start();
        MobclickAgent.events.clear();
        PluginAdmob.showNativeAdImage();
        assertNotNull(AdsSupport.shown(a, NativeAdView.class));
        assertNull(AdsSupport.shown(a, NativeExpressAdView.class));
        // The recorded event string must appear exactly as written here.
        assertTrue(MobclickAgent.events.contains("event:2013ccd8ca2641a3af84c3e8252c27ed:admob"));
        View button = AdsSupport.shown(a, NativeAdView.class).getContentButton();
        assertTrue(button.hasOnClickListeners());
    }
}
