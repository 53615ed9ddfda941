/*
 * Stand-in for Google Play services ads (not served by any registry): the ad views load by showing
 * a plain placeholder and report the result to their AdListener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        removeAllViews();
        // Without a unit id or a size, this stub reports an invalid request to its listener. Play
        // services ads instead throws IllegalStateException from loadAd.
        if (TextUtils.isEmpty(adUnitId) || adSize == null) {
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        TextView ad = new TextView(getContext());
        ad.setText("AdMob " + adSize.getWidth() + "x" + adSize.getHeight());
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(255, 204, 0));
        float d = getResources().getDisplayMetrics().density;
        addView(ad, new LayoutParams((int) (adSize.getWidth() * d), (int) (adSize.getHeight() * d), Gravity.CENTER));
        if (adListener != null) adListener.onAdLoaded();
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
