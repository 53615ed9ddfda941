/*
 * A centred text label used as the pull-to-refresh header; getView returns the label itself, and
 * its padding is 24 raw pixels, not scaled by density.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/** The pull-to-refresh header of the activities list. */
public class RefreshHeaderView extends TextView implements IHeaderView {

    public RefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("正在刷新...");
    }

    @Override
    public View getView() {
        return this;
    }
}
