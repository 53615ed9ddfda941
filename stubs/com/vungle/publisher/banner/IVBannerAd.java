/* Stand-in for the Vungle SDK: a video banner ad. */
package com.vungle.publisher.banner;

import android.view.ViewGroup;

import com.vungle.publisher.AdConfig;

public interface IVBannerAd {
    void setEventListener(VBAdEventListener listener);

    void clearEventListener();

    boolean prepareAd(AdConfig config);

    void showAdIfItVisible(ViewGroup frame, ViewGroup panel);

    void onDestroy();
}
