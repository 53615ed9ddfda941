/*
 * Checks which single pop-up the activities tab shows when it opens: the first-visit guide, then a
 * server pop-up ad whose item type picks a video or an image dialog, and, when there are no server
 * ads, the media ad from the app's own ad slot 3. The one test opens the tab three times against
 * the same backend and changes the server's ad list between openings. Each step therefore relies
 * on the state left by the one before, including the guide having been seen.
 */
package com.jalnoren.plugin.parentcenter;

import static com.jalnoren.plugin.parentcenter.ParentCenterBoonTest.NOW;
import static com.jalnoren.plugin.parentcenter.ParentCenterBoonTest.item;
import static com.jalnoren.plugin.parentcenter.ParentCenterTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.dialog.AdImageDialog;
import com.jalnoren.plugin.parentcenter.dialog.AdMediaDialog;
import com.jalnoren.plugin.parentcenter.dialog.AdVideoDialog;
import com.jalnoren.plugin.parentcenter.dialog.GuidePopup;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.pluginbridge.ParentCenterBridge;
import com.jalnoren.pluginbridge.PluginJalnorenAdBridge;
import com.jalnoren.upp.Main;
import com.jalnoren.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.AdEndpoints;
import backend.Backend;
import backend.CoreEndpoints;
import backend.ParentCenterContentEndpoints;

/** The activities tab's one pop-up: the guide on the first visit, else the server's ad, else the own media ad. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterPopupTest {

    /** Lets the main looper's delayed work (the pop-up's 300 ms wait) run. */
    static boolean tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Returning true lets a wait condition begin with tick() &&, so every poll first advances
        // the clock; three polls cover the 300 ms.
        return true;
    }

    /**
     * Each call consumes the start request made by the bridge and builds a fresh tab activity from
     * it.
     */
    static void openBoon() {
        ParentCenterBridge.showParentCenter("boon");
        Robolectric.buildActivity(ParentCenterActivity.class, started()).setup();
    }

    @Test
    public void guideOnceThenServerAdsThenMediaAd() {
        // Unlike the other tab tests, this one leaves the guide enabled, so the guide appears on
        // the first opening.
        ParentCenterAccountTest.storage();
        Backend server = Backend.startFor(App.get());
        // Slot 3 answers with one common media entry whose showApps names this app. Its image file
        // is served below; both are needed before the media ad can act as the fallback.
        AdEndpoints.slot(server, 3, "100", "{\"ad\":[],\"common\":[{\"id\":\"m1\",\"ident\":\"m1\",\"appKey\":\"com.x.m1\",\"appName\":\"m1\",\"openUrl\":\"http://h5.example/m1\",\"openType\":\"2\",\"image\":\"ad/m1.png\",\"updateTime\":\"100\",\"mediaType\":\"2\",\"regionCountry\":\"中国\",\"showApps\":\""
                + App.get().appId + "\"}],\"inde\":[],\"specage\":[]}");
        CoreEndpoints.files(server).put("ad/m1.png", new byte[]{1});
        SharedPrefs.putString("infix_state", "1");
        // Starting Main loads the ad slots, and the wait holds until slot 3 has data.
        Robolectric.buildActivity(Main.class).setup();
        Backend.await(() -> !PluginJalnorenAdBridge.getAdData(3).isEmpty());
        // Type "4" with ad_type "2" gives the video dialog; the list ads in the activities test
        // use ad_type "1" instead.
        ParentCenterContentEndpoints.ads(server).add(item("pv", "4", NOW - 100, NOW + 100, "ad_type", "2", "img_width", 100, "img_height", 50));

        openBoon();
        Backend.await(() -> tick() && shadowOf(App.get()).getLatestPopupWindow() instanceof GuidePopup);
        PopupWindow guide = shadowOf(App.get()).getLatestPopupWindow();
        // Going through both guide steps dismisses the guide, after which the server ad dialog is
        // shown.
        guide.getContentView().findViewById(ResourceIds.IdResources.guide_view).performClick();
        guide.getContentView().findViewById(ResourceIds.IdResources.guide_boon).performClick();
        assertFalse(guide.isShowing());
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video instanceof AdVideoDialog);
        video.findViewById(ResourceIds.IdResources.iv_img).performClick();
        assertEquals(View.VISIBLE, video.findViewById(ResourceIds.IdResources.rl_netplay).getVisibility());
        video.findViewById(ResourceIds.IdResources.tv_continue).performClick();
        android.content.Intent play = started();
        assertEquals(AdVideoActivity.class.getName(), play.getComponent().getClassName());
        android.app.Activity player = Robolectric.buildActivity(AdVideoActivity.class, play).setup().get();
        shadowOf((android.widget.VideoView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getOnCompletionListener().onCompletion(null);
        // Finishing playback leaves the replay overlay showing on the dialog.
        assertEquals(View.VISIBLE, video.findViewById(ResourceIds.IdResources.rl_video_replay).getVisibility());

        ParentCenterContentEndpoints.ads(server).clear();
        ParentCenterContentEndpoints.ads(server).add(item("pi", "2", NOW - 100, NOW + 100, "ad_type", "2", "img_width", 100, "img_height", 50));
        openBoon();
        Backend.await(() -> tick() && ShadowDialog.getLatestDialog() instanceof AdImageDialog);
        // The latest popup window is still the same one, which shows the guide did not open a
        // second time.
        assertSame(guide, shadowOf(App.get()).getLatestPopupWindow());
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdResources.iv_img).performClick();
        // Clicking the image ad starts a screen that carries the ad's id as Adid.
        assertEquals("pi", started().getStringExtra("Adid"));

        // With no server ads left, the media ad from slot 3 is the only pop-up.
        ParentCenterContentEndpoints.ads(server).clear();
        openBoon();
        Backend.await(() -> tick() && ShadowDialog.getLatestDialog() instanceof AdMediaDialog);
    }
}
