/*
 * Shows PluginAlertDialog twice and checks that the listener receives the DialogInterface button
 * constant of each press, in order. It also checks that an empty negative label leaves the
 * negative button hidden.
 */
package com.ralbetec.jalnoren.plugins;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalnoren.upp.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginAlertDialogTest {

    @Test
    public void dialogReportsTheButtonPressed() {
        Robolectric.buildActivity(Main.class).setup();
        final List<Integer> pressed = new ArrayList<>();
        PluginAlertDialog.OnClickListener listener = new PluginAlertDialog.OnClickListener() {
            @Override
            public void onClick(int which) {
                pressed.add(which);
            }
        };
        PluginAlertDialog.showAlertDialog("t", "m", "yes", "no", listener);
        // The main looper is idled before the latest dialog is read and after each click. That way
        // any posted show or click callback has run before the asserts.
        ShadowLooper.idleMainLooper();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // With an empty negative label, the dialog's negative button is not shown, so only the
        // positive one can be pressed.
        PluginAlertDialog.showAlertDialog("t", "m", "ok", "", listener);
        ShadowLooper.idleMainLooper();
        AlertDialog only = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(only.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        only.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Exactly two presses were reported: negative first, then positive. Each click produced
        // one callback.
        assertEquals(2, pressed.size());
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) pressed.get(0));
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) pressed.get(1));
    }
}
