/*
 * Adds size presets to the online video plugin before delegating to its play, load and release.
 */
package com.jalnoren.plugin.videoview;

import com.jalnoren.app.App;
import com.jalnoren.plugin.onlinevideo.PluginOnLineVideo;

/**
 * 全屏或盒子（屏幕中央一半大小）视频，放在游戏上层
 */
public class PluginVideoView extends PluginOnLineVideo {

    @Deprecated
    public void playMovie(String path, String b, Boolean c, Boolean d, String e, String f, String g, Integer h) {
        setSize(0, 0, 0, 0);
        playMovie(path);
    }

    public void playBoxMovie(String path) {
        // Half the screen, offset by a quarter: on 1920 by 1080 the call is setSize(480, 270, 960,
        // 540), which centres the box.
        int w = App.get().screenWidth / 2;
        int h = App.get().screenHeight / 2;
        setSize(w / 2, h / 2, w, h);
        playMovie(path);
    }

    public void prepareMovie(String path) {
        load(path);
    }

    public void closeMovie() {
        release();
    }
}
