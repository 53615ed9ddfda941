/*
 * Click handler for the zoom button that posts ZoomEvent(true) when the button is not zoomed and
 * ZoomEvent(false) when it is.
 */
package com.vungle.publisher.display.view;

import android.view.View;

import com.vungle.publisher.ZoomEvent;

final class BannerZoomButtonClickListener implements View.OnClickListener {
    final BannerZoomButton.Factory factory;
    final BannerZoomButton zoomButton;

    BannerZoomButtonClickListener(BannerZoomButton.Factory factory, BannerZoomButton zoomButton) {
        this.factory = factory;
        this.zoomButton = zoomButton;
    }

    @Override
    public final void onClick(View v) {
        BannerZoomButton bb = this.zoomButton;
        // The handler does not change isZoomed, so repeated clicks post the same event until the
        // flag changes.
        if (!bb.isZoomed) {
            bb.eventBus.post(new ZoomEvent(true));
        } else {
            bb.eventBus.post(new ZoomEvent(false));
        }
    }
}
