/*
 * Contract for switching a page between loading, error, no-data and content states. initView
 * receives the two frames and the retry click listener, and the show methods take no views of
 * their own.
 */
package com.jalnoren.plugin.parentcenter;

import android.view.View;
import android.widget.FrameLayout;

/** Loading, error and no-data frames of a BaseLazyFragment. */
public interface GlobalView {
    void initView(FrameLayout globalLoadingFrame, FrameLayout globalErrorFrame, View.OnClickListener onGlobalTryButtonClick);

    void showLoading();

    void showError();

    void showNoData(int code, String msg);

    void showContent();
}
