/*
 * Stand-in for the LoopMe video ad plugin (wraps an ad SDK we lack): showAdVideo puts a plain
 * placeholder "video" over the current activity, which ends after VIDEO_MS and reports the close
 * to the engine through GoogleAdManager, as the Vungle stand-in does.
 */
package com.jalnoren.plugin.loopme;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.managers.GoogleAdManager;
import com.jalnoren.plugin.StandInAdPlugin;

public class PluginLoopme extends StandInAdPlugin {
    public static final long VIDEO_MS = 3000;
    private TextView video;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadVideoAd() {
    }

    public void showAdVideo() {
        final Activity act = App.get().getCurrentActivity();
        act.runOnUiThread(new Runnable() {
            public void run() {
                removeAdVideo();
                video = placeholder(act, " video", Color.rgb(0, 128, 96));
                act.addContentView(video, new FrameLayout.LayoutParams(-1, -1));
                handler.postDelayed(new Runnable() {
                    public void run() {
                        removeAdVideo();
                        GoogleAdManager.get().removeAdVideo();
                    }
                }, VIDEO_MS);
            }
        });
    }

    public void removeAdVideo() {
        handler.removeCallbacksAndMessages(null);
        if (video != null && video.getParent() != null) {
            ((ViewGroup) video.getParent()).removeView(video);
        }
    }
}
