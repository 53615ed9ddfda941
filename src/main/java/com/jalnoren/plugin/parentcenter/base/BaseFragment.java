/*
 * Ties a lazy-loading fragment to an MVP presenter whose whole life follows the fragment. The
 * subclass supplies the presenter, this class creates it during onCreate and calls dettach on it
 * during onDestroy, and subclasses reach it through the presenter field.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.os.Bundle;

/**
 * A lazy fragment with its MVP presenter, made in onCreate before the subclass builds its views,
 * and detached when the fragment is destroyed.
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends BaseLazyFragment {

    /**
     * Null until onCreate runs, and null afterwards as well if initPresenter returns null.
     */
    protected P presenter;

    public abstract P initPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so that the base class's onCreate, and the subclass code
        // that runs after it, already see a presenter.
        presenter = initPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Skipped when initPresenter returned null, so destroy does not fail.
        if (presenter != null) {
            presenter.dettach();
        }
        super.onDestroy();
    }

    /** The fragment's tab button was tapped while it is shown. */
    public void onBtuClick() {
    }
}
