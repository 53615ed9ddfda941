/*
 * Feeds a WheelDataProvider into the wheel adapter machinery, taking the item count and each
 * item's text straight from the provider.
 */
package com.jalnoren.plugin.parentcenter.widget.wheelview.adapter;

import android.content.Context;

import com.jalnoren.plugin.parentcenter.widget.wheelview.WheelDataProvider;

/**
 * wheel view adapter for wheel view
 *
 */
public class WheelViewAdapter extends AbstractWheelAdapter {
    private WheelDataProvider wheelView;

    /**
     * Constructor
     *
     * @param context the current context
     */
    public WheelViewAdapter(Context context, WheelDataProvider wheelView) {
        // The one-argument base constructor gives code-created TextView items, index 0 drawn as
        // selected, and the default 24/14 text sizes.
        super(context);
        this.wheelView = wheelView;
    }

    public WheelDataProvider getWheelView() {
        return wheelView;
    }

    @Override
    public int getItemCount() {
        return wheelView.getItemCount();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return wheelView.getItemText(index);
    }
}
