/*
 * Exposes social sharing to the engine and delegates every call to the ShareHelper singleton. That
 * helper is initialised in onCreate and receives every activity result so share screens can report
 * back.
 */
package com.jalnoren.plugin.umengshare;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.plugin.umengshare.model.ShareHelper;

/**
 * 插件：友盟分享
 */
public class PluginUmengShare extends BasePlugin {

    public void shareOne(Integer shareType, String desc, String content, String imagePath, String url) {
        // Shares from App's current activity, which can differ from the plugin's own activity
        // field.
        ShareHelper.getInstance().share(App.get().curActivity, shareType, desc, content, imagePath, url);
    }

    public Boolean dataComplete(Integer platform) {
        return ShareHelper.getInstance().isPlatformConfigured(platform);
    }

    public void configShareKey() {
        ShareHelper.getInstance().configPlatforms();
    }

    @Override
    public void onCreate() {
        ShareHelper.getInstance().init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
