/*
 * Drives phone-and-password login: toLogin shows a loading message, builds the login request from
 * ApiHolder and hands it to LoginModelImpl.tokenLogin. The model's callbacks come back here and go
 * on to the PhoneLoginView. getAppInfo and loginAuth use the same model instance.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.net.ApiHolder;
import com.jalnoren.plugin.parentcenter.ui.model.impl.LoginModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneLoginView;

public class PhoneLoginPreseter extends BasePresenter<PhoneLoginView> implements LoginModelImpl.Callback {
    private final LoginModelImpl model = new LoginModelImpl(this);

    public PhoneLoginPreseter(PhoneLoginView view) {
        attach(view);
    }

    public void getAppInfo() {
        model.getAppinfo();
    }

    public void loginAuth(String token, String key) {
        model.loginAuth(token, key);
    }

    public void toLogin(String phone, String password) {
        mView.showLoding("登录中");
        // Arguments are appid "2", the host package name, the phone, the password and App.dsn; the
        // request object goes to tokenLogin rather than being enqueued here.
        model.tokenLogin(ApiHolder.getApi().login("2", App.get().getPackageName(), phone, password, App.dsn));
    }

    @Override
    public void showLoading(String loadingText) {
        mView.showLoding(loadingText);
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
