/*
 * Drives the pay, vending and licence bridges after a fresh game start. It checks, through
 * Robolectric's activity shadow, which screen each call opens, or whether the game activity
 * finishes.
 */
package com.jalnoren.pluginbridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnoren.plugin.payview.PluginPayView;
import com.jalnoren.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BillingBridgeTest {

    @Test
    public void unpaidAndPayScreensOpen() {
        Activity game = PluginTestSupport.startGame();
        assertFalse(PayBridge.isPaid());

        PayBridge.showRemoveBanner();
        // Idling runs any work still queued on the main looper, so the banner is in the content
        // view before it is looked up as that view's last child.
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup content = game.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        banner.performClick();
        assertEquals(PluginPayView.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        PayBridge.showPayActivity("vip");
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(PluginPayView.class.getName(), next.getComponent().getClassName());
        // The argument given to showPayActivity reaches the pay screen as the "vlink" extra.
        assertEquals("vip", next.getStringExtra("vlink"));
    }

    @Test
    public void vendingReadsItsFlagAndShowsThePayScreen() {
        Activity game = PluginTestSupport.startGame();
        GoogleVendingBridge2.checkPurchase();
        GoogleVendingBridge2.purchase();
        assertFalse(GoogleVendingBridge2.isAlreadyPurchased());
        // isAlreadyPurchased follows the ALREADY_PURCHASE flag written through putBoolean2: false
        // before the write, true after it.
        SharedPrefs.putBoolean2("ALREADY_PURCHASE", true);
        assertTrue(GoogleVendingBridge2.isAlreadyPurchased());
        GoogleVendingBridge2.showVendingView();
        assertEquals(PluginPayView.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void licenceIsRefused() {
        Activity game = PluginTestSupport.startGame();
        HuaweiDrmBridge.check();
        // A refused licence shows up as the game activity finishing.
        assertTrue(game.isFinishing());
    }
}
