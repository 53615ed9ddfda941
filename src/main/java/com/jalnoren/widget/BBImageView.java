/*
 * An ImageView that wraps the platform's draw pass, so an exception thrown while drawing the image
 * is printed and logged instead of propagating.
 */
package com.jalnoren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnoren.util.AppLog;

public class BBImageView extends ImageView {
    public BBImageView(Context context) {
        super(context);
    }

    public BBImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BBImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any Exception from super.onDraw is caught here, such as drawing a recycled bitmap. The
        // draw call then simply returns, and the app keeps running.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logTestError("BBImageView  -> onDraw() Canvas: trying to use a recycled bitmap");
        }
    }

}
