/*
 * Sends Google Analytics screen views for the plugin's activity: onCreate sets up a tracker from
 * the and_tracking_id metadata value, and each onResume reports a view of the screen named
 * gameView.
 */
package com.jalnoren.plugin.googleanalytics;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugins.BBPlugin;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PluginGoogleAnalytics extends BBPlugin {

    private GoogleAnalytics mAnalytics;// 分析
    private Tracker mTracker;// 统计器
    @Override
    public void onCreate() {
        // The tracker is created only once, even if onCreate runs again. It uses the plugin's
        // activity as its context.
        if (mTracker == null) {
            mAnalytics = GoogleAnalytics.getInstance(mActivity);
            String trackingId = App.get().METADATA.getString("and_tracking_id");
            mTracker = mAnalytics.newTracker(trackingId);
        }
    }

    @Override
    public void onResume() {
        // mTracker is assigned only in onCreate, so onCreate has to run first; a hit is sent on
        // every resume, so each return to the app counts again.
        mTracker.setScreenName("gameView");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }
    @Override
    public void onDestory() {
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onFinish() {
    }

}
