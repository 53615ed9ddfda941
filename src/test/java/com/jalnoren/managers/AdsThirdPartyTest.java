/*
 * Checks that the third-party banner follows the server's ad setting. The first setting request
 * carries channel S004 and the last carries the app's channel A001. The banner view must appear
 * and then go away on removeAd.
 */
package com.jalnoren.managers;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.Gravity;

import com.jalnoren.app.App;
import com.jalnoren.pluginbridge.AdsSupport;
import com.jalnoren.upp.Main;
import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.ThirdAdEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AdsThirdPartyTest {

    @Test
    public void bannerOfTheServerSettingWithTheAppChannelAfterS004() {
        Backend b = Backend.startFor(App.get());
        ThirdAdEndpoints.setting(b, "A001", "4");
        Activity a = Robolectric.buildActivity(Main.class).setup().get();
        // The add is retried on each poll, idling the ad support in between, until a BannerView is
        // shown.
        Backend.await(() -> {
            ThirdPartyAdManager.get().addAd(Gravity.BOTTOM);
            AdsSupport.idle();
            return AdsSupport.shown(a, BannerView.class) != null;
        });
        // The first setting request must use S004 and the latest A001, so the channel changes
        // between the two requests.
        assertEquals("S004", b.calls.stream().filter(c -> c.path.endsWith("get_app_adsetting")).findFirst().get().param("channel"));
        assertEquals("A001", b.last("/api.php/v1/get_app_adsetting").param("channel"));
        ThirdPartyAdManager.get().removeAd();
        assertNull(AdsSupport.shown(a, BannerView.class));
    }
}
