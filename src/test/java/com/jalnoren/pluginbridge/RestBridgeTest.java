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
import com.jalnoren.plugin.rest.RestActivity;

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
        TextView view = (TextView) ((android.view.ViewGroup) rest.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(App.get().getString(com.jalnoren.unity3dplayer.R.string.rest_tip), view.getText().toString());
        assertTrue(view.getBackground() instanceof ColorDrawable);
        assertNull(rest.player);
        view.performClick();
        assertTrue(rest.isFinishing());
    }

    @Test
    public void restAdGivesBackgroundAndSound() throws Exception {
        File dir = new File(App.get().getFilesDir(), "rest/ad1");
        File sound = new File(dir, "zip/rest.mp3");
        assertTrue(sound.getParentFile().mkdirs() && sound.createNewFile());
        File image = new File(dir, "bg.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        String ad = new JSONObject().put("image", image.getPath()).put("folderPath", dir.getPath()).toString();
        RestActivity rest = Robolectric.buildActivity(RestActivity.class,
                new Intent(App.get(), RestActivity.class).putExtra(RestActivity.EXTRA_AD, ad)).setup().get();
        TextView view = (TextView) ((android.view.ViewGroup) rest.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.getBackground() instanceof BitmapDrawable);
        assertTrue(rest.player.isPlaying());
    }
}
