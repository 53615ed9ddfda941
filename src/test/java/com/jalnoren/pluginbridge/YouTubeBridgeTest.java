/*
 * Checks how the YouTube bridge opens links. Without the YouTube package installed, a playlist
 * opens as a plain web intent with no target package. Once that package is installed through the
 * package manager shadow, the channel link is aimed at it.
 */
package com.jalnoren.pluginbridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YouTubeBridgeTest {

    @Test
    public void opensInTheAppWhenInstalledElseInTheBrowser() {
        Activity game = PluginTestSupport.startGame();
        assertFalse(PluginYouTube.isYouTubeInstalled());
        PluginYouTube.playYouTubeList("PL1");
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals("https://www.youtube.com/playlist?list=PL1", web.getDataString());
        // A null package lets any app that handles the link, such as a browser, open it.
        assertNull(web.getPackage());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.youtube";
        shadowOf(App.get().getPackageManager()).installPackage(info);
        assertTrue(PluginYouTube.isYouTubeInstalled());
        PluginYouTube.jumpYouTubeChannel();
        Intent channel = shadowOf(game).getNextStartedActivity();
        assertEquals("com.google.android.youtube", channel.getPackage());
        assertEquals("https://www.youtube.com/channel/UC0000000000000000000000", channel.getDataString());
    }
}
