/*
 * Plays the video at the "url" extra in a full-screen VideoView. When playback ends it posts an
 * ActivityClickEvent with the "Adid" extra on the default EventBus and then closes, so the event
 * fires only after a complete play and never when the user leaves early.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.event.ActivityClickEvent;

import de.greenrobot.event.EventBus;

/** Plays the ad video of the extra "url"; once played, its row (extra "Adid") is marked as played. */
public class AdVideoActivity extends BaseFragmentActivity {
    private VideoView video;

    @Override
    protected View initContentView() {
        // Built in code, so this activity needs no layout resource.
        video = new VideoView(this);
        return video;
    }

    @Override
    protected void initData() {
        super.initData();
        // The listener is set before start so that even a short video's completion is caught.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The event is posted before finish, so subscribers hear of it while this activity
                // is still closing.
                EventBus.getDefault().post(new ActivityClickEvent(getIntent().getStringExtra("Adid")));
                finish();
            }
        });
        video.setVideoPath(getIntent().getStringExtra("url"));
        video.start();
    }
}
