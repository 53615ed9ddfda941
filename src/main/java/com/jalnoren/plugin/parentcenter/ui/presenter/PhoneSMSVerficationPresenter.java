/*
 * Handles the SMS step of sign-up: sentVerfication asks the server for a code of kind "1", and
 * register sends phone, password and code through LoginModelImpl.tokenLogin. The model's
 * loginSuccess and loginFail become registerSuccess and registerFail for the view, while app info
 * results are ignored.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.net.ApiCallback;
import com.jalnoren.plugin.parentcenter.net.ApiHolder;
import com.jalnoren.plugin.parentcenter.ui.model.impl.LoginModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneSMSVerficationView;

/** Sends the register code; registering logs the new account in like a phone login. */
public class PhoneSMSVerficationPresenter extends BasePresenter<PhoneSMSVerficationView> implements LoginModelImpl.Callback {

    public PhoneSMSVerficationPresenter(PhoneSMSVerficationView view) {
        attach(view);
    }

    public void sentVerfication(String phone) {
        // Code kind "1" is used here; ResetPasswordPresenter asks for kind "2".
        ApiHolder.getApi().sendVerificationCode(phone, "1").enqueue(new ApiCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean bean) {
                if (bean != null && bean.isSuccess()) {
                    mView.sentVerfication();
                } else {
                    // A null body gives an empty message; otherwise the server's info text is
                    // shown.
                    mView.registerFail(bean == null ? "" : bean.getInfo());
                }
            }

            @Override
            protected void onFail(String msg) {
                // Network failures pass an empty message; the msg argument is not forwarded.
                mView.registerFail("");
            }
        });
    }

    public void register(String phone, String password, String code) {
        mView.showLoding("注册中");
        // Each registration gets a fresh LoginModelImpl with this presenter as its callback.
        new LoginModelImpl(this).tokenLogin(ApiHolder.getApi().register("2", App.get().getPackageName(), phone, password, code, App.dsn));
    }

    @Override
    public void showLoading(String loadingText) {
        mView.showLoding(loadingText);
    }

    @Override
    public void loginSuccess() {
        mView.registerSuccess();
    }

    @Override
    public void loginFail(String msg) {
        mView.registerFail(msg);
    }

    @Override
    public void getAppInfoSuccess(AppInfoBean appInfoBean) {
    }
}
