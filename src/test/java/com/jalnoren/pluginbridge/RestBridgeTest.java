/*
 * Checks the rest screen that showRest starts. With no rest ad saved, it shows the rest_tip text
 * on a plain colour background with no player, and a tap closes it. With an ad entry and its files
 * saved through SharedPrefs, it uses the ad's image as background and plays its sound. The
 * RestActivity is built by hand from the started intent, because Robolectric only records the
 * start.
 */
package com.jalnoren.pluginbridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.plugin.rest.RestActivity;
import com.jalnoren.util.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RestBridgeTest {

    @Test
    public void showRestOpensThePlainRestScreen() {
        Activity game = PluginTestSupport.startGame();
        RestBridge.showRest();
        Intent intent = shadowOf(game).getNextStartedActivity();
        RestActivity rest = Robolectric.buildActivity(RestActivity.class, intent).setup().get();
        // The rest screen's TextView is the first child of the content view.
        TextView view = (TextView) ((android.view.ViewGroup) rest.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(App.get().getString(com.jalnoren.unity3dplayer.R.string.rest_tip), view.getText().toString());
        assertTrue(view.getBackground() instanceof ColorDrawable);
        assertNull(rest.player);
        view.performClick();
        assertTrue(rest.isFinishing());
    }

    @Test
    public void restAdGivesBackgroundAndSound() throws Exception {
        Activity game = PluginTestSupport.startGame();
        File dir = new File(AppPaths.DATA_ROOT + "rest/r1");
        File sound = new File(dir, "zip/rest.mp3");
        // The ad folder is rest/r1 under AppPaths.DATA_ROOT, and its sound sits at zip/rest.mp3 as
        // an empty file.
        assertTrue(sound.getParentFile().mkdirs() && sound.createNewFile());
        File image = new File(dir, "bg.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 4x4 PNG is enough to give a decodable background image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONObject ad = new JSONObject().put("id", "1").put("ident", "r1").put("adType", "ad").put("updateTime", "1")
                .put("fileName", "bg.png").put("relativePath", "rest/r1").put("folderPath", dir.getPath())
                .put("image", image.getPath());
        SharedPrefs.putString("ad_10", new JSONArray().put(ad).toString());
        // The save record is the sound folder's modification time in seconds followed by "|1", the
        // same value as the ad's updateTime. The keys ad_10 and ad_save_10_r1 tie the list and the
        // record to ident r1.
        SharedPrefs.putString("ad_save_10_r1", sound.getParentFile().lastModified() / 1000 + "|1");
        // The empty sound file gets 1000 ms of media info so the shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        RestBridge.showRest();
        RestActivity rest = Robolectric.buildActivity(RestActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        TextView view = (TextView) ((android.view.ViewGroup) rest.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.getBackground() instanceof BitmapDrawable);
        assertTrue(rest.player.isPlaying());
    }
}
