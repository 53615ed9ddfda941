/*
 * Checks banner ads placed through AdManager and through each network bridge, using AdsSupport to
 * start the game and find shown views. The saved banner preference chooses the network AdManager
 * uses, and value 4 must produce a BannerView. No banner may appear while ads are disabled, while
 * the user has paid, or while there is no network. Each bridge is called by reflection using its
 * name and is recognised by a text view with a fixed label.
 */
package com.jalnoren.pluginbridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.pay.PluginPay;
import com.jalnoren.util.SharedPrefs;
import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsBannerTest {

    @Test
    public void engineBannerOfTheRemoteType() {
        Activity a = AdsSupport.start();
        // Value 4 is the same code as the Gdt row in the bridge table below, and a BannerView is
        // expected for it.
        SharedPrefs.putString("banner", "4");
        AdManager.addAd(Gravity.TOP);
        AdsSupport.idle();
        BannerView gdt = AdsSupport.shown(a, BannerView.class);
        assertNotNull(gdt);
        // The banner's parent carries FrameLayout params whose gravity must be the one passed to
        // addAd.
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) ((android.view.View) gdt.getParent()).getLayoutParams()).gravity);
        AdManager.removeAd();
        AdsSupport.idle();
        assertNull(AdsSupport.shown(a, BannerView.class));
    }

    @Test
    public void noBannerOfflineDisabledOrPaid() {
        Activity a = AdsSupport.start();
        SharedPrefs.putString("banner", "4");
        // Each addAd call runs under one blocking condition, and each condition except the last is
        // undone before the next call, so each one alone must keep the banner away; no network
        // stays in force afterwards.
        App.get().adsDisabled = true;
        AdManager.addAd(Gravity.TOP);
        App.get().adsDisabled = false;
        PluginPay.paid = true;
        AdManager.addAd(Gravity.TOP);
        PluginPay.paid = false;
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdManager.addAd(Gravity.TOP);
        // One idle runs all three attempts; afterwards neither the BannerView nor the Gdt label
        // may be on screen.
        AdsSupport.idle();
        assertNull(AdsSupport.shown(a, BannerView.class));
        assertNull(AdsSupport.shownText(a, "Gdt"));
    }

    @Test
    public void eachNetworkBridgeShowsAndRemovesItsBanner() throws Exception {
        Activity a = AdsSupport.start();
        // Each row holds the bridge class name, the suffix of its addAd and removeAd method names
        // (empty when there is none), and the label its banner shows. For example, GdtAdBridge
        // with 4 calls addAd4(int) and removeAd4() and expects the text Gdt.
        String[][] bridges = {{"PluginADView", "", "ADView"}, {"AdroiAdBridge", "2", "BBAdroi"},
                {"Qihu360AdBridge", "3", "360"}, {"GdtAdBridge", "4", "Gdt"}, {"VirgoBridge", "5", "Virgo"},
                {"PluginBBAdA000Bridge", "8", "BBAdA000"}, {"PluginBBAdA001Bridge", "9", "BBAdA001"},
                {"PluginBBAdA002Bridge", "10", "BBAdA002"}, {"PluginBaiduAdBridge", "12", "BaiduAd"},
                {"PluginBaiduAppxBridge", "13", "BaiduAppx"}, {"InMobiAdBridge", "14", "InMobi"},
                {"LenovoAdBridge", "15", "LenovoAd"}, {"MangoAdBridge", "16", "Mango"}, {"OppoAdBridge", "", "OppoAd"}};
        for (String[] b : bridges) {
            Class<?> c = Class.forName("com.jalnoren.pluginbridge." + b[0]);
            c.getMethod("addAd" + b[1], int.class).invoke(null, Gravity.BOTTOM);
            AdsSupport.idle();
            // The class name is the assertion message, so a failure names the bridge.
            assertNotNull(b[0], AdsSupport.shownText(a, b[2]));
            c.getMethod("removeAd" + b[1]).invoke(null);
            AdsSupport.idle();
            assertNull(b[0], AdsSupport.shownText(a, b[2]));
        }
    }
}
