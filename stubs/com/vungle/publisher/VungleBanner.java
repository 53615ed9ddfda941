/*
 * Stand-in for the Vungle SDK (not served in this API by any registry). An ad is ready once the SDK
 * has an app id; showing it puts a plain placeholder "video" in the panel, which ends after
 * VIDEO_MS and reports start and end to the listener.
 */
package com.vungle.publisher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vungle.publisher.banner.IVBannerAd;
import com.vungle.publisher.banner.VBAdEventListener;

public class VungleBanner {
    public static final long VIDEO_MS = 3000;
    private static final VungleBanner INSTANCE = new VungleBanner();
    private String appId;

    public static VungleBanner getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appId) {
        this.appId = appId;
    }

    public IVBannerAd createBannerAd() {
        return new IVBannerAd() {
            VBAdEventListener listener;
            TextView video;
            final Handler handler = new Handler(Looper.getMainLooper());

            public void setEventListener(VBAdEventListener l) {
                listener = l;
            }

            public void clearEventListener() {
                listener = null;
            }

            public boolean prepareAd(AdConfig config) {
                return !TextUtils.isEmpty(appId);
            }

            public void showAdIfItVisible(ViewGroup frame, final ViewGroup panel) {
                video = new TextView(panel.getContext());
                video.setText("Vungle video");
                video.setGravity(Gravity.CENTER);
                video.setTextColor(Color.WHITE);
                video.setBackgroundColor(Color.rgb(0, 102, 204));
                panel.addView(video, new ViewGroup.LayoutParams(-1, -1));
                if (listener != null) listener.onAdStart();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        panel.removeView(video);
                        if (listener != null) listener.onVideoEnd();
                        if (listener != null) listener.onAdEnd();
                    }
                }, VIDEO_MS);
            }

            public void onDestroy() {
                handler.removeCallbacksAndMessages(null);
                if (video != null && video.getParent() != null) ((ViewGroup) video.getParent()).removeView(video);
            }
        };
    }
}
