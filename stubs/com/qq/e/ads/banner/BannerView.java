/*
 * Stand-in for the Tencent GDT ad SDK (not served by any registry): loadAD shows a plain
 * placeholder banner on the next main-loop turn and reports it, or 500 (placement error) when an
 * id is missing.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {
    private final String appId, posId;
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(BannerADListener l) {
        listener = l;
    }

    /**
     * Shows a local placeholder on the next main-loop turn, unlike the real GDT BannerView, which
     * requests an ad over the network.
     */
    public void loadAD() {
        post(new Runnable() {
            public void run() {
                removeAllViews();
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    if (listener != null) listener.onNoAD(500);
                    return;
                }
                TextView ad = new TextView(getContext());
                ad.setText("GDT banner");
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.rgb(0, 153, 76));
                addView(ad, new LayoutParams(-1, -1));
                if (listener != null) {
                    listener.onADReceiv();
                    listener.onADExposure();
                }
            }
        });
    }
}
