/*
 * Shared base of the stand-in ad network plugins (the networks' SDKs are ad services we lack):
 * addAd shows a plain placeholder banner, named after the network, at the given gravity of the
 * current activity; removeAd takes it away. Native and video ads are never loaded.
 */
package com.jalnoren.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.BasePlugin;

public abstract class StandInAdPlugin extends BasePlugin {
    protected TextView banner;

    public void addAd(final Integer gravity) {
        final Activity act = App.get().getCurrentActivity();
        act.runOnUiThread(new Runnable() {
            public void run() {
                if (banner == null) {
                    banner = placeholder(act, "", Color.DKGRAY);
                }
                if (banner.getParent() != null) ((ViewGroup) banner.getParent()).removeView(banner);
                act.addContentView(banner, getADLayoutParams(gravity));
            }
        });
    }

    /** A plain placeholder named after the network, with the given suffix and background. */
    protected TextView placeholder(Activity act, String suffix, int color) {
        TextView view = new TextView(act);
        view.setText(getClass().getSimpleName().replace("Plugin", "") + suffix);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        return view;
    }

    public Boolean removeAd() {
        final TextView b = banner;
        if (b == null || b.getParent() == null) return false;
        App.get().getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (b.getParent() != null) ((ViewGroup) b.getParent()).removeView(b);
            }
        });
        return true;
    }

    public FrameLayout.LayoutParams getADLayoutParams(Integer gravity) {
        float d = App.get().getResources().getDisplayMetrics().density;
        return new FrameLayout.LayoutParams((int) (320 * d), (int) (50 * d), gravity);
    }

    public void showNativeAd() {
    }

    public void showNativeAdVideo() {
    }

    public void showNativeAdImage() {
    }

    public void showCustomNativeAdImage(String a, String b, String c, String d) {
    }

    public Boolean isNativeAdLoadSuccess() {
        return false;
    }

    public Boolean isNativeAdVideoLoadSuccess() {
        return false;
    }

    public Boolean isNativeAdImageLoadSuccess() {
        return false;
    }

    @Override
    public void onDestory() {
        removeAd();
    }

}
