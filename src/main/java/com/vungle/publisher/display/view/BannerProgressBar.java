/*
 * Custom view that draws a horizontal progress bar: a translucent background drawable spans the
 * measured width and a dark progress drawable is sized to the fraction of elapsed over maximum
 * time, both screenHeight pixels tall. onMeasure records the width, setCurrentTimeMillis resizes
 * the progress drawable and invalidates, and onDraw paints the background and then the progress on
 * top of it.
 */
package com.vungle.publisher.display.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Singleton;

public final class BannerProgressBar extends View {

    @Singleton
    public static class Factory {

        @Inject
        Context context;

        @Inject
        DisplayUtils displayUtils;
    }

    private ShapeDrawable progressDrawable = new ShapeDrawable();

    private ShapeDrawable backgroundDrawable = new ShapeDrawable();

    private int maxTimeMillis;

    private int measuredWidth = -1;

    int screenHeight;

    int viewId;

    private BannerProgressBar(Context context) {
        super(context);
        progressDrawable.getPaint().setColor(0xff4f4f4f);
        backgroundDrawable.getPaint().setColor(0x2effffff);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        backgroundDrawable.draw(canvas);
        progressDrawable.draw(canvas);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // screenHeight must be set before measuring, since both drawables take their height from
        // it.
        backgroundDrawable.setBounds(0, 0, measuredWidth, screenHeight);
    }

    @Override
    public final boolean hasOverlappingRendering() {
        return false;
    }

    private void setProgressWidth(float percent) {
        // For example, a width of 300 at 0.25 gives 75 pixels; the cast truncates toward zero.
        int width = (int) (measuredWidth * percent);
        progressDrawable.setBounds(0, 0, width, screenHeight);
    }

    public final void setMaxTimeMillis(int maxTimeMillis) {
        this.maxTimeMillis = maxTimeMillis;
    }

    public final void setCurrentTimeMillis(int currentTimeMillis) {
        // use float for division to avoid rounding error from integer division
        setProgressWidth(((float) currentTimeMillis) / maxTimeMillis);
        invalidate();
    }

    public final int getScreenHeight() {
        return screenHeight;
    }

    @Override
    public final int getId() {
        return viewId;
    }
}
