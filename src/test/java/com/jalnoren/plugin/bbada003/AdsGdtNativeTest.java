/*
 * Robolectric tests of the native image ad shown through PluginBBAdA003Bridge. Each test starts
 * the game activity with AdsSupport, asks the bridge to show an ad, and then builds the
 * GdtNativeAdActivity that the game started for result. The first test follows a loaded ad to its
 * close button and checks that a cancelled result sends a close message to UnityPlayer. The second
 * removes the ad id from meta-data so no ad loads, and checks the analytics events for the house
 * ad passed in the call and then for the default one.
 */
package com.jalnoren.plugin.bbada003;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.pluginbase.R;
import com.jalnoren.plugin.bbada003.activity.GdtNativeAdActivity;
import com.jalnoren.pluginbridge.AdsSupport;
import com.jalnoren.pluginbridge.PluginBBAdA003Bridge;
import com.jalnoren.widgets.NativeAdView;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsGdtNativeTest {

    private static GdtNativeAdActivity open(Activity game, ShadowActivity.IntentForResult[] started) {
        started[0] = shadowOf(game).getNextStartedActivityForResult();
        // Every ad screen here must be started for result with request code 8405.
        assertEquals(8405, started[0].requestCode);
        return Robolectric.buildActivity(GdtNativeAdActivity.class, started[0].intent).setup().get();
    }

    @Test
    public void loadedNativeAdShownAndItsCloseTellsTheEngine() {
        Activity game = AdsSupport.start();
        assertTrue(PluginBBAdA003Bridge.isNativeAdImageLoadSuccess4());
        PluginBBAdA003Bridge.showNativeAdImage5();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        GdtNativeAdActivity ad = open(game, started);
        NativeAdView view = AdsSupport.shown(ad, NativeAdView.class);
        // The last child of the content container must be an ImageView holding the ad's image.
        assertTrue(view.getContentContainer().getChildAt(view.getContentContainer().getChildCount() - 1) instanceof ImageView);
        view.refresh();
        assertTrue(view.isAdVisible());
        view.findViewById(R.id.bb_bbad_native_close_btn).performClick();
        assertTrue(ad.isFinishing());
        // Cleared just before the result is delivered, so the close message found below can only
        // come from that result.
        UnityPlayer.messages.clear();
        shadowOf(game).receiveResult(started[0].intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(UnityPlayer.messages.contains("NativePluginEventHandler.OnCloseAdvideo(close)"));
    }

    @Test
    public void withoutNativeAdTheHouseAdOfTheExtrasElseTheDefault() {
        // Without this meta-data id no native ad loads, so both show calls fall back to house ads.
        App.get().metaData.remove("and_gdt_native_id");
        Activity game = AdsSupport.start();
        assertFalse(PluginBBAdA003Bridge.isNativeAdImageLoadSuccess4());
        MobclickAgent.events.clear();
        PluginBBAdA003Bridge.showCustomNativeAdImage5("com.example.house", "House", "http://house.example/app", "assets/res/house.png");
        open(game, new ShadowActivity.IntentForResult[1]);
        // The event ends with the package passed to showCustomNativeAdImage5; the plain show call
        // below logs the same event ending with the default package instead.
        assertTrue(MobclickAgent.events.contains("event:20e38923c26fe12a26d3e670f84733dd:com.example.house"));
        PluginBBAdA003Bridge.showNativeAdImage5();
        open(game, new ShadowActivity.IntentForResult[1]);
        assertTrue(MobclickAgent.events.contains("event:20e38923c26fe12a26d3e670f84733dd:com.ralbetec.jalnoren.wonderland"));
    }
}
