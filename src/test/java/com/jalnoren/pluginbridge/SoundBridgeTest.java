/*
 * Plays sounds through SoundBridge and checks the returned id, the playing state and the duration.
 * One sound is a file on external storage, the other is packed inside an asset archive. Playing
 * state is checked across single and global pause, resume and stop. A missing file yields -1. A
 * sound started through SoundBo is controlled through SoundBridge by the same id.
 */
package com.jalnoren.pluginbridge;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Environment;

import com.jalnoren.bbmodule.system.jni.manager.SoundBo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SoundBridgeTest {

    @Test
    public void engineSoundCallsReachThePlugin() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "s/a.mp3");
        f.getParentFile().mkdirs();
        new FileOutputStream(f).close();
        String path = f.getAbsolutePath();
        // The media info is registered before anything plays, because Robolectric's MediaPlayer
        // needs it to prepare a data source. Its 1500 ms is what getSoundDuration2 then reports.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1500, 0));
        Activity game = PluginTestSupport.startGame();

        int id = SoundBridge.playSound2(path, true);
        // A non-negative result is a sound id, while -1 means nothing was played.
        assertTrue(id >= 0);
        assertTrue(SoundBridge.isLoopSoundPlaying(id));
        assertEquals(1500f, SoundBridge.getSoundDuration2(path), 0f);
        SoundBridge.pauseSound2(id);
        assertFalse(SoundBridge.isLoopSoundPlaying(id));
        SoundBridge.resumeSound2(id);
        assertTrue(SoundBridge.isLoopSoundPlaying(id));
        SoundBridge.pauseAllSound2();
        assertFalse(SoundBridge.isLoopSoundPlaying(id));
        SoundBridge.resumeAllSound2();
        assertTrue(SoundBridge.isLoopSoundPlaying(id));
        SoundBridge.stopSound2(id);
        assertFalse(SoundBridge.isLoopSoundPlaying(id));

        int old = SoundBo.playSound(path, false);
        assertTrue(old >= 0);
        SoundBridge.changeAudioVolume2(old, 0.5f);
        // Changing the volume leaves the sound playing.
        assertTrue(SoundBridge.isLoopSoundPlaying(old));
        SoundBridge.stopAllSound2();
        assertFalse(SoundBridge.isLoopSoundPlaying(old));

        assertEquals(-1, SoundBridge.playSound2(path + ".missing", false));

        // A sound among the game's assets (stored uncompressed, as sound assets are).
        File pack = new File(game.getCacheDir(), "engine.apk");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(pack))) {
            ZipEntry e = new ZipEntry("assets/snd/b.mp3");
            // A STORED zip entry needs its size and CRC set before putNextEntry; here they are for
            // four zero bytes.
            e.setMethod(ZipEntry.STORED);
            e.setSize(4);
            CRC32 crc = new CRC32();
            crc.update(new byte[4]);
            e.setCrc(crc.getValue());
            z.putNextEntry(e);
            z.write(new byte[4]);
        }
        // addAssetPath is a hidden AssetManager method, so reflection is used to add the archive
        // to the game's assets.
        ReflectionHelpers.callInstanceMethod(AssetManager.class, game.getAssets(), "addAssetPath", ClassParameter.from(String.class, pack.getPath()));
        // From here on, every data source gets 800 ms of media info, however the asset ends up
        // being opened.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(800, 0));
        // The asset is named by its path inside the archive, including the assets/ prefix.
        int asset = SoundBridge.playSound2("assets/snd/b.mp3", false);
        assertTrue(asset >= 0);
        assertTrue(SoundBridge.isLoopSoundPlaying(asset));
    }
}
