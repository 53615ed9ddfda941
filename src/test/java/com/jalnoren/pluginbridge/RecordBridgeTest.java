/*
 * Records from a fake microphone that always delivers samples of 1000, then checks the level and
 * the file's duration. It plays the file back and toggles mute listening. A second test shows that
 * without RECORD_AUDIO no file is written and the duration is 0.
 */
package com.jalnoren.pluginbridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.manager.RecordBo;
import com.jalnoren.plugin.record.PluginRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordBridgeTest {

    @Test
    public void recordsMeasuresAndPlays() throws Exception {
        PluginTestSupport.startGame();
        shadowOf(App.get()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] a, int off, int n, boolean blocking) {
                // Every read fills the requested span with 1000 and sleeps 5 ms, so the recording
                // thread gets steady data at a pace the 200 ms wait can cover.
                java.util.Arrays.fill(a, off, off + n, (short) 1000);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException ignored) {
                }
                return n;
            }
        });
        String path = new File(App.get().getFilesDir(), "voice.wav").getPath();
        assertTrue(RecordBridge.canRecord());
        RecordBridge.startRecord(path, 1f, 2f, 3f);
        Thread.sleep(200);
        // With constant samples of 1000, the bridge is expected to report an average power of 60,
        // within 0.1.
        assertEquals(60f, RecordBridge.recordAveragePower(), 0.1f);
        RecordBridge.stopRecord();
        // Expected duration is (size − 44) × 1000 / 16000 in whole milliseconds, e.g. 3244 bytes
        // gives 200. getEasyRecordSoundDuration must match it exactly.
        long ms = (new File(path).length() - 44) * 1000 / 16000;
        assertTrue(ms > 0);
        assertEquals(ms, RecordBridge.getEasyRecordSoundDuration(path), 0f);

        // Registering media info for the path lets Robolectric's MediaPlayer prepare and play the
        // file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) ms, 0));
        RecordBo.playRecord(path);
        PluginRecord plugin = PluginTestSupport.plugin(PluginRecord.class);
        assertTrue(plugin.player.isPlaying());
        RecordBo.stopPlayRecord();
        // Stopping playback drops the plugin's player reference.
        assertNull(plugin.player);

        RecordBo.startMuteListen();
        assertTrue(RecordBo.isMuteListen());
        RecordBo.stopMuteListen();
        // Mute listening started through RecordBo is seen both by RecordBo and by RecordBridge.
        assertFalse(RecordBridge.isMuteListen());
    }

    @Test
    public void noPermissionNoRecording() {
        PluginTestSupport.startGame();
        String path = new File(App.get().getFilesDir(), "none.wav").getPath();
        assertFalse(RecordBridge.canRecord());
        RecordBridge.startRecord(path, 1f, 2f, 3f);
        RecordBridge.stopRecord();
        assertFalse(new File(path).exists());
        assertEquals(0f, RecordBridge.getEasyRecordSoundDuration(path), 0f);
    }
}
