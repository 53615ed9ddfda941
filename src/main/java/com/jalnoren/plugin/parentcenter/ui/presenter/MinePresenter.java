/*
 * Chooses which panel the Mine view shows from UserManager's login state, reading it fresh on
 * every refreshUi call so a login or logout is picked up.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.ui.view.MineView;

public class MinePresenter extends BasePresenter<MineView> {

    public MinePresenter(MineView view) {
        attach(view);
    }

    /** Shows the logged-in or the logged-out panel. */
    public void refreshUi() {
        if (UserManager.isLoggedIn()) {
            mView.loginUIRefresh(UserManager.getUserInfo());
        } else {
            mView.logoutUIRefresh();
        }
    }
}
