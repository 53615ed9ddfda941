/*
 * Runs password recovery in two requests: getVerification asks for a code of kind "2" for the
 * phone, then resetPassword sends phone, new password and code to forgetPassword. Both report to
 * the ResetPasswordView, and every failure ends in resetPasswordFail, whether it is a server
 * refusal, a null body or a network error.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.net.ApiCallback;
import com.jalnoren.plugin.parentcenter.net.ApiHolder;
import com.jalnoren.plugin.parentcenter.ui.view.ResetPasswordView;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {

    public ResetPasswordPresenter(ResetPasswordView view) {
        attach(view);
    }

    public void getVerification(String phone) {
        ApiHolder.getApi().sendVerificationCode(phone, "2").enqueue(new ApiCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean bean) {
                if (bean != null && bean.isSuccess()) {
                    mView.sentVerfication();
                } else {
                    // Shows the server's info text when a body arrived, and an empty text when it
                    // is null.
                    mView.resetPasswordFail(bean == null ? "" : bean.getInfo());
                }
            }

            @Override
            protected void onFail(String msg) {
                // Network errors give an empty message; msg is not passed on.
                mView.resetPasswordFail("");
            }
        });
    }

    public void resetPassword(String phone, String password, String code) {
        // The code from getVerification must be passed back in here, because this presenter does
        // not store it.
        ApiHolder.getApi().forgetPassword(phone, password, code).enqueue(new ApiCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean bean) {
                if (bean != null && bean.isSuccess()) {
                    mView.restPasswordSuccess();
                } else {
                    mView.resetPasswordFail(bean == null ? "" : bean.getInfo());
                }
            }

            @Override
            protected void onFail(String msg) {
                mView.resetPasswordFail("");
            }
        });
    }
}
