package com.jalnoren.pluginbridge;

import static org.junit.Assert.*;

import android.os.Environment;

import com.jalnoren.bbmodule.system.jni.manager.SoundBo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SoundBridgeTest {

    @Test
    public void engineSoundCallsReachThePlugin() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "s/a.mp3");
        f.getParentFile().mkdirs();
        new FileOutputStream(f).close();
        String path = f.getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1500, 0));
        PluginTestSupport.startGame();

        int id = SoundBridge.playSound2(path, true);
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
        assertTrue(SoundBridge.isLoopSoundPlaying(old));
        SoundBridge.stopAllSound2();
        assertFalse(SoundBridge.isLoopSoundPlaying(old));

        assertEquals(-1, SoundBridge.playSound2(path + ".missing", false));
    }
}
