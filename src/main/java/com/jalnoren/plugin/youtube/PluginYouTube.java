/*
 * Opens YouTube playlist and channel pages with a VIEW intent, aimed at the YouTube app when it is
 * installed and otherwise left to any handler of the web address.
 */
package com.jalnoren.plugin.youtube;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.BasePlugin;

/**
 * YouTube插件：在YouTube应用里打开，未安装时用浏览器打开网页
 */
public class PluginYouTube extends BasePlugin {

    private static final String YOUTUBE = "com.google.android.youtube";

    public void playYouTuBeList(String listId) {
        open("https://www.youtube.com/playlist?list=" + listId);
    }

    /** 频道取自清单设置 youtube_channel */
    public void jumpYouTubeChannel() {
        open("https://www.youtube.com/channel/" + App.get().metaData.getString("youtube_channel", ""));
    }

    public Boolean isYouTubeInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException for a missing package, which gives the
            // not-installed answer.
            App.get().getPackageManager().getPackageInfo(YOUTUBE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (isYouTubeInstalled()) {
            // Pinning the package makes the YouTube app handle the page instead of a chooser or
            // browser.
            intent.setPackage(YOUTUBE);
        }
        activity.startActivity(intent);
    }
}
