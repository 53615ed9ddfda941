/*
 * Stand-in for the Tencent GDT ad SDK (not served by any registry): loadAD hands the listener the
 * requested number of plain native ads (no image; the host shows its own frame), or 500
 * (placement error) when an id is missing.
 */
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    private final String appId, posId;
    private final NativeAdListener listener;

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onADStatusChanged(NativeADDataRef ref);

        void onADError(NativeADDataRef ref, int errCode);

        void onNoAD(int errCode);
    }

    public NativeAD(Activity activity, String appId, String posId, NativeAdListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Answers before returning, unlike the real NativeAD, which loads ads over the network and
     * reports later.
     */
    public void loadAD(int count) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            listener.onNoAD(500);
            return;
        }
        List<NativeADDataRef> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new NativeADDataRef() {
                public String getImgUrl() {
                    // Always null here, unlike a real GDT native ad, which gives its image URL.
                    return null;
                }

                public void onExposured(View view) {
                    Log.i("NativeAD", "exposed " + posId);
                }

                public void onClicked(View view) {
                    Log.i("NativeAD", "clicked " + posId);
                }
            });
        }
        listener.onADLoaded(list);
    }
}
