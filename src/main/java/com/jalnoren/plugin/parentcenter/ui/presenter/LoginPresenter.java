/*
 * Drives the login screen: both requests go to one LoginModelImpl that has this presenter as its
 * callback, and each callback is passed straight to the attached LoginView. The callbacks use
 * mView without a null check, so a view must be attached whenever a request is running.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.ui.model.impl.LoginModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> implements LoginModelImpl.Callback {
    /**
     * The field initializer runs before the constructor body, so the model holds this presenter
     * before attach is called.
     */
    private final LoginModelImpl model = new LoginModelImpl(this);

    public LoginPresenter(LoginView view) {
        attach(view);
    }

    public void getAppInfo() {
        model.getAppinfo();
    }

    public void loginAuth(String token, String key) {
        model.loginAuth(token, key);
    }

    @Override
    public void showLoading(String loadingText) {
        mView.showLoading(loadingText);
    }

    @Override
    public void loginSuccess() {
        mView.loginSuccess();
    }

    @Override
    public void loginFail(String msg) {
        mView.loginFail(msg);
    }

    @Override
    public void getAppInfoSuccess(AppInfoBean appInfoBean) {
        mView.getAppInfo(appInfoBean);
    }
}
