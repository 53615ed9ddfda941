/*
 * Records the microphone as 8 kHz mono 16-bit PCM on a worker thread, optionally into a WAV file,
 * and keeps a running loudness level for the engine to poll. Every recording entry point goes
 * through listen, which first stops any earlier session. stopListen ends the loop, waits for the
 * worker to finish the file, then releases the AudioRecord. The running flag and power are
 * volatile because the worker thread and the engine's calling thread both touch them. Playback
 * uses a separate MediaPlayer that is replaced on each play and released on stop or pause.
 */
package com.jalnoren.plugin.record;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.PermissionHelper;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * 录音插件：麦克风录成WAV文件、回放、音量监听
 */
public class PluginRecord extends BasePlugin {

    /**
     * Sample rate in Hz, also used by the duration formula and the WAV header, so all three must
     * change together.
     */
    private static final int RATE = 8000;

    private AudioRecord recorder;
    private Thread worker;
    private volatile boolean running;
    /**
     * Set only by startMuteListen and cleared only by stopMuteListen.
     */
    private volatile boolean muteListen;
    private volatile float power;
    public MediaPlayer player;

    public Boolean canRecord() {
        return PermissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    /** 三个浮点参数由引擎传入（桥接与RecordBo含义不同），录音本身不用 */
    public void startRecord(String fileName, Float a, Float b, Float c) {
        listen(fileName);
    }

    public void stopRecord() {
        stopListen();
    }

    public void startMuteListen() {
        listen(null);
        // Copying running keeps the flag false when listen returned early because the record
        // permission is missing.
        muteListen = running;
    }

    public Boolean isMuteListen() {
        return muteListen;
    }

    public void onlyMicVolumeListen() {
        listen(null);
    }

    public void stopMuteListen() {
        muteListen = false;
        stopListen();
    }

    /** 最近一段麦克风声音的分贝 */
    public Float recordAveragePower() {
        return power;
    }

    /** WAV文件时长（毫秒） */
    public Long getEasyRecordSoundDuration(String fileName) {
        // Subtracts the 44-byte header; at 2 bytes per sample and RATE samples a second, a
        // 16044-byte file gives 16000 * 1000 / 16000 = 1000 ms.
        long data = new File(fileName).length() - 44;
        return data > 0 ? data * 1000 / (RATE * 2) : 0L;
    }

    public void playRecord(String fileName) {
        // Releases any earlier player, so only one recording plays at a time.
        stopPlayRecord();
        try {
            player = new MediaPlayer();
            player.setDataSource(fileName);
            player.prepare();
            player.start();
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    public void stopPlayRecord() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private synchronized void listen(final String fileName) {
        // Stopping first ends and joins any earlier worker, so two loops never share a recorder.
        stopListen();
        if (!canRecord()) {
            return;
        }
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        // getMinBufferSize is in bytes; 16-bit samples halve it for the short buffer, and bytes
        // holds the same samples re-encoded for the file.
        final short[] buf = new short[size / 2];
        final byte[] bytes = new byte[size];
        rec.startRecording();
        recorder = rec;
        running = true;
        worker = new Thread(() -> {
            try (RandomAccessFile out = fileName == null ? null : new RandomAccessFile(fileName, "rw")) {
                if (out != null) {
                    // Truncates any existing file and reserves the header space, which
                    // writeWavHeader fills once the data size is known.
                    out.setLength(0);
                    out.write(new byte[44]);
                }
                while (running) {
                    // A negative n is an error code from AudioRecord.read; the loop below then
                    // does nothing and the n > 0 check skips the write.
                    int n = rec.read(buf, 0, buf.length);
                    double sum = 0;
                    for (int i = 0; i < n; i++) {
                        sum += buf[i] * buf[i];
                        // Each sample is written low byte first, then high byte, the little-endian
                        // order WAV expects.
                        bytes[2 * i] = (byte) buf[i];
                        bytes[2 * i + 1] = (byte) (buf[i] >> 8);
                    }
                    if (n > 0) {
                        // RMS of the chunk in decibels relative to one sample unit; max(1, …)
                        // keeps silence at 0 rather than minus infinity, and an RMS of 1000 gives
                        // 60.
                        power = (float) (20 * Math.log10(Math.max(1, Math.sqrt(sum / n))));
                        if (out != null) {
                            out.write(bytes, 0, 2 * n);
                        }
                    }
                }
                if (out != null) {
                    // Runs only after the loop, so the header records the final data length.
                    writeWavHeader(out);
                }
            } catch (Exception e) {
                AppLog.errorThrowable(e);
            }
        });
        worker.start();
    }

    private synchronized void stopListen() {
        // Clearing the flag lets the worker leave its loop, and joining before stop and release
        // keeps it from reading a released recorder.
        running = false;
        if (recorder != null) {
            try {
                worker.join();
            } catch (InterruptedException ignored) {
            }
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    private static void writeWavHeader(RandomAccessFile f) throws Exception {
        // Data length is everything after the reserved 44 bytes; the RIFF size written next adds
        // 36, the header bytes that follow its first 8.
        int data = (int) f.length() - 44;
        f.seek(0);
        f.writeBytes("RIFF");
        // RandomAccessFile writes big-endian, so reverseBytes produces the little-endian fields
        // WAV requires.
        f.writeInt(Integer.reverseBytes(36 + data));
        f.writeBytes("WAVEfmt ");
        f.writeInt(Integer.reverseBytes(16));
        f.writeShort(Short.reverseBytes((short) 1));
        f.writeShort(Short.reverseBytes((short) 1));
        f.writeInt(Integer.reverseBytes(RATE));
        // Byte rate is RATE × 2 bytes per frame, followed by block align 2 and 16 bits per sample,
        // matching the mono 16-bit recording.
        f.writeInt(Integer.reverseBytes(RATE * 2));
        f.writeShort(Short.reverseBytes((short) 2));
        f.writeShort(Short.reverseBytes((short) 16));
        f.writeBytes("data");
        f.writeInt(Integer.reverseBytes(data));
    }

    @Override
    protected void onPause() {
        stopListen();
        stopPlayRecord();
    }
}
