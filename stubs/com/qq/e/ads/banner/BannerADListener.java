/* Stand-in for the Tencent GDT ad SDK: banner events. */
package com.qq.e.ads.banner;

public interface BannerADListener {
    void onNoAD(int errCode);

    void onADReceiv();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
