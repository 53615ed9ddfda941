/*
 * VideoView that passes the end of playback on to one callback set through setPlayerViewCallback.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * 视频播放控件，播放完毕时回调
 */
public class PlayerView extends VideoView {

    public PlayerView(Context context) {
        super(context);
    }

    public void setPlayerViewCallback(final PlayerViewCallback callback) {
        // Replaces any completion listener set earlier; the callback is called without a null
        // check, so it must not be null.
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.onPlayFinish();
            }
        });
    }

    public interface PlayerViewCallback {
        void onPlayFinish();
    }
}
