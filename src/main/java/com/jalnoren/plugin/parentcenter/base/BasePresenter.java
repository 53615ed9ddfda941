package com.jalnoren.plugin.parentcenter.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds a view reference and collects Rx subscriptions so they can be cancelled together. attach
 * sets the view, and dettach clears it and unsubscribes everything added through addSubscription.
 */
public abstract class BasePresenter<T> {
    private CompositeSubscription mCompositeSubscription;

    public T mView;

    public void attach(T mView) {
        this.mView = mView;
    }

    public void dettach() {
        mView = null;
        unsubcrible();
    }

    /**
     * The composite is created on first use, so a presenter that never subscribes never allocates
     * one.
     */
    protected void addSubscription(Subscription s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }

    /**
     * In RxJava 1, a CompositeSubscription stays unsubscribed afterwards, and any subscription
     * added later is unsubscribed at once.
     */
    public void unsubcrible() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
