/*
 * Connects the boon screen to its model: getActivityBoon builds a BoonModelImpl with this
 * presenter as its callback, and the callback methods pass loading, success and failure on to the
 * attached view. Each one checks mView for null, so a result that arrives while no view is
 * attached is dropped.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.ui.model.impl.BoonModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.BoonView;

import java.util.List;

public class BoonPresenter extends BasePresenter<BoonView> implements BoonModelImpl.Callback {

    public BoonPresenter(BoonView view) {
        attach(view);
    }

    public void getActivityBoon() {
        // A new model for each request, so nothing is kept between calls.
        new BoonModelImpl(this).getActivityBoon();
    }

    @Override
    public void showLoading() {
        if (mView != null) {
            mView.showLoding();
        }
    }

    @Override
    public void showResultSuccess(List<ActivityBoonBean> activityBoonList, List<AdBean> adList) {
        if (mView != null) {
            mView.showResultSuccess(activityBoonList, adList);
        }
    }

    @Override
    public void showResultFail(String msg) {
        if (mView != null) {
            mView.showResultFail(msg);
        }
    }
}
