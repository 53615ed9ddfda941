/*
 * Stand-in for TwinklingRefreshLayout (the library is served by no registry): a pull-to-refresh
 * frame. startRefresh() (the end of a pull) shows the header and calls the listener;
 * finishRefreshing() hides the header again.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private IHeaderView header;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean refreshing;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(IHeaderView header) {
        this.header = header;
        header.getView().setVisibility(GONE);
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /**
     * Ignored in this stub, unlike the real layout, which turns pull-up load-more on or off.
     */
    public void setEnableLoadmore(boolean enable) {
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Nothing here handles touch, so only this call starts a refresh; the real layout also starts
     * one on a pull-down.
     */
    public void startRefresh() {
        if (enableRefresh && !refreshing) {
            refreshing = true;
            if (header != null) {
                header.getView().setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onRefresh(this);
            }
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        if (header != null) {
            header.getView().setVisibility(GONE);
        }
    }
}
