/*
 * Tests the album bridge against Robolectric's content resolver. Saving decodes a base64 string
 * and writes the bytes to a new MediaStore image entry. Picking sends an ACTION_PICK request, and
 * Main turns its result into a file path posted to UnityPlayer.messages.
 * PluginTestSupport.startGame supplies the running game activity.
 */
package com.jalnoren.pluginbridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.jalnoren.app.App;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AlbumBridgeTest {

    /**
     * The PNG signature followed by three arbitrary bytes; the tests only compare bytes and never
     * decode an image.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    @Test
    public void savesABase64ImageToTheMediaStore() {
        PluginTestSupport.startGame();
        ContentResolver resolver = App.get().getContentResolver();
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Registers a sink for EXTERNAL_CONTENT_URI/1, the URI the shadow resolver returns for the
        // first insert, so the bytes the bridge writes can be read back.
        shadowOf(resolver).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), written);
        PluginAlbum.saveImageToAlbum(Base64.encodeToString(PNG, Base64.DEFAULT));
        // The first insert must target the external images table with mime type image/png.
        ShadowContentResolver.InsertStatement insert = shadowOf(resolver).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("image/png", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertArrayEquals(PNG, written.toByteArray());
    }

    @Test
    public void picksAnImageAndHandsItsPathToTheEngine() throws Exception {
        Activity game = PluginTestSupport.startGame();
        PluginAlbum.openAlbum();
        Intent pick = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Content served for the picked URI; the bridge's copy of it must be what ends up at the
        // reported path.
        shadowOf(App.get().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PNG));
        // Delivers RESULT_OK with the picked URI as the result of the pick request.
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        String last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertTrue(last, last.startsWith("NativePluginEventHandler.ALBUM_CALLBACK("));
        // Takes everything between the first '(' and the final character; for example,
        // NativePluginEventHandler.ALBUM_CALLBACK(/a/b.png) gives /a/b.png.
        String path = last.substring(last.indexOf('(') + 1, last.length() - 1);
        assertArrayEquals(PNG, Files.readAllBytes(new File(path).toPath()));
    }
}
