/*
 * Engine-driven video player: one VideoView over the activity, created lazily by pepare and
 * removed by release. Every view operation is posted to the UI thread in call order, so
 * playMovie's create, load and start run in sequence even when called from another thread.
 * Operations routed through onView do nothing when no view exists. When a video finishes, the
 * engine receives the path or URL that was last loaded.
 */
package com.jalnoren.plugin.onlinevideo;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.jalnoren.ad.NativeBridge;
import com.jalnoren.lifecycle.BasePlugin;

import java.io.File;

/**
 * 视频插件：在游戏上层放一个VideoView播放本地或在线视频，播完通知引擎
 */
public class PluginOnLineVideo extends BasePlugin {

    /**
     * Used on the UI thread, except in isPlaying, which reads it on the caller's thread.
     */
    public VideoView view;
    private String movie;
    /** x, y, 宽, 高；宽为0时全屏 */
    private final int[] box = new int[4];

    public void pepare() {
        // Creates the view only once. Later calls keep the existing view and its layout.
        ui(() -> {
            if (view == null) {
                view = new VideoView(activity);
                view.setOnCompletionListener(mp -> NativeBridge.sendMessage("MOVIE_END_CALLBACK",
                        "GLOBAL_MOVIE_END_CALLBACK", movie));
                activity.addContentView(view, layout());
            }
        });
    }

    public Boolean existsMovie(String name) {
        return new File(name).exists();
    }

    public void release() {
        ui(() -> {
            if (view != null) {
                view.stopPlayback();
                ((ViewGroup) view.getParent()).removeView(view);
                // After release, onView calls do nothing until the next pepare.
                view = null;
            }
        });
    }

    public void playMovie(String name) {
        load(name);
        onView(() -> view.start());
    }

    protected void load(String name) {
        // pepare posts the view creation ahead of the runnable below, so view is already set when
        // that runnable runs.
        pepare();
        ui(() -> {
            movie = name;
            view.setVideoPath(name);
        });
    }

    public void resumeMovie() {
        onView(() -> view.start());
    }

    public void pauseMovie() {
        onView(() -> view.pause());
    }

    public void stopMovie() {
        onView(() -> view.stopPlayback());
    }

    public void playTo(Integer ms) {
        onView(() -> view.seekTo(ms));
    }

    public Boolean isPlaying() {
        return view != null && view.isPlaying();
    }

    /**
     * Stores the box even when there is no view, so a later pepare lays out with it.
     */
    public void setSize(Integer x, Integer y, Integer width, Integer height) {
        box[0] = x;
        box[1] = y;
        box[2] = width;
        box[3] = height;
        onView(() -> view.setLayoutParams(layout()));
    }

    /** seconds：开始位置；isMirror：左右镜像 */
    public void playOnlineVideo(String url, Integer seconds, Boolean isHiddenLayers, Boolean isMirror) {
        playMovie(url);
        onView(() -> {
            // Seconds become milliseconds, so 5 becomes 5000. A scale of -1 then mirrors the view
            // horizontally.
            view.seekTo(seconds * 1000);
            view.setScaleX(isMirror ? -1 : 1);
        });
    }

    private FrameLayout.LayoutParams layout() {
        // A width of 0 means full screen. For example, box 10, 20, 320, 180 gives a 320 by 180
        // view at left 10, top 20.
        if (box[2] == 0) {
            return new FrameLayout.LayoutParams(-1, -1);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(box[2], box[3]);
        lp.leftMargin = box[0];
        lp.topMargin = box[1];
        return lp;
    }

    private void ui(Runnable r) {
        activity.runOnUiThread(r);
    }

    private void onView(Runnable r) {
        ui(() -> {
            if (view != null) {
                r.run();
            }
        });
    }

    @Override
    protected void onPause() {
        // isPlaying is read immediately, but the pause itself is posted to the UI thread.
        if (isPlaying()) {
            pauseMovie();
        }
    }
}
