/*
 * Banner button holding zoom-in and zoom-out bitmaps, the event bus to post to, and a flag that
 * its click listener reads to choose which ZoomEvent to post.
 */
package com.vungle.publisher.display.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.vungle.publisher.BannerButton;
import com.vungle.publisher.event.EventBus;
import com.vungle.publisher.util.ViewUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

public final class BannerZoomButton extends BannerButton {

    @Singleton
    public static class Factory {

        @Inject
        Context context;

        @Inject
        ViewUtils viewUtils;

        @Inject
        EventBus eventBus;
    }

    Bitmap zoomInBitmap;

    Bitmap zoomOutBitmap;

    EventBus eventBus;

    boolean isZoomed;

    private BannerZoomButton(Context context) {
        super(context);
    }
}
