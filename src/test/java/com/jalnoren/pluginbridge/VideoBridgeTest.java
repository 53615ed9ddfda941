/*
 * Exercises the online video bridge on a real file through Robolectric's VideoView shadow. It
 * covers placement from setSize2, play, pause, resume, seek, the end message sent to UnityPlayer,
 * stop and release. It also checks that the box movie is centred and closes.
 */
package com.jalnoren.pluginbridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.plugin.onlinevideo.PluginOnLineVideo;
import com.jalnoren.plugin.videoview.PluginVideoView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoBridgeTest {

    @Test
    public void playsPausesSeeksAndReportsTheEnd() throws Exception {
        PluginTestSupport.startGame();
        File movie = new File(App.get().getFilesDir(), "m.mp4");
        assertTrue(movie.createNewFile());
        assertTrue(OnlineVideoBridge.existsMovie2(movie.getPath()));
        // existsMovie2 answers whether a file exists at the path.
        assertFalse(OnlineVideoBridge.existsMovie2(movie.getPath() + "x"));

        // From the assertions, the arguments give the layout's top margin 20 and width 300.
        OnlineVideoBridge.setSize2(10, 20, 300, 200);
        OnlineVideoBridge.playMovie2(movie.getPath());
        PluginOnLineVideo plugin = PluginTestSupport.plugin(PluginOnLineVideo.class);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) plugin.view.getLayoutParams();
        assertEquals(300, lp.width);
        assertEquals(20, lp.topMargin);
        ShadowVideoView video = shadowOf(plugin.view);
        assertEquals(movie.getPath(), video.getVideoPath());
        assertTrue(OnlineVideoBridge.isPlaying2());
        OnlineVideoBridge.pauseMovie2();
        assertFalse(OnlineVideoBridge.isPlaying2());
        OnlineVideoBridge.resumeMovie2();
        // resumeMovie2 puts the view back into the shadow's START state.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        OnlineVideoBridge.playTo2(1500);
        assertEquals(1500, plugin.view.getCurrentPosition());
        // Firing the completion listener by hand ends the video, and the bridge answers with
        // MOVIE_END_CALLBACK carrying the path.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(UnityPlayer.messages.toString(), UnityPlayer.messages.contains(
                "NativePluginEventHandler.MOVIE_END_CALLBACK(" + movie.getPath() + ")"));
        OnlineVideoBridge.stopMovie2();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        OnlineVideoBridge.release2();
        // release2 drops the plugin's view.
        assertNull(plugin.view);
    }

    @Test
    public void boxMovieIsCentredAndCloses() {
        PluginTestSupport.startGame();
        VideoViewBridge.playBoxMovie2("/box.mp4");
        PluginVideoView plugin = PluginTestSupport.plugin(PluginVideoView.class);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) plugin.view.getLayoutParams();
        // The box movie is half the screen width with a quarter of it as left margin, e.g. on a
        // 1080-wide screen it is 540 wide at margin 270.
        assertEquals(App.get().screenWidth / 2, lp.width);
        assertEquals(App.get().screenWidth / 4, lp.leftMargin);
        VideoViewBridge.closeMovie2();
        assertNull(plugin.view);
    }
}
