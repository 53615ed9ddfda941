/*
 * Singleton around one MediaPlayer for raw resources. Each play call releases any previous player
 * before creating a new one, so at most one clip exists at a time. The completion and error
 * callbacks release the player themselves, and calling release directly stops playback.
 */
package com.jalnoren.util;

import android.media.MediaPlayer;

import com.jalnoren.app.App;
import com.jalnoren.callback.StatusListener;

/**
 * 播放raw音频，同一时间只播放一个
 */
public class MusicPlayer {

    private static MusicPlayer instance;
    /**
     * Null when nothing is playing; every path that ends playback releases it and resets it to
     * null.
     */
    private MediaPlayer player;

    public static synchronized MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    public void play(int rawId) {
        play(rawId, null);
    }

    /**
     * The listener hears onSuccess once playback has started and onStart when the clip has
     * played to its end, as BBNoWifiActivity reads them.
     */
    public void play(int rawId, final StatusListener listener) {
        // Releasing first stops any clip still playing, so a new call always replaces the old one.
        release();
        player = MediaPlayer.create(App.get(), rawId);
        // MediaPlayer.create returns null when the resource cannot be opened or prepared; the
        // listener then gets onError and nothing plays.
        if (player == null) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                if (listener != null) {
                    listener.onError();
                }
                // Returning true marks the error as handled, so the completion listener is not
                // called afterwards.
                return true;
            }
        });
        player.start();
        if (listener != null) {
            // Reported synchronously right after start, before any completion.
            listener.onSuccess();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
