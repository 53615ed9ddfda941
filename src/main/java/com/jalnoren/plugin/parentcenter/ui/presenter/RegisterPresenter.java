/*
 * Checks a phone number before sign-up and reports to the RegisterView either that it is available
 * or a tip text.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.net.ApiCallback;
import com.jalnoren.plugin.parentcenter.net.ApiHolder;
import com.jalnoren.plugin.parentcenter.ui.view.RegisterView;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(RegisterView view) {
        attach(view);
    }

    /** The server answers success when the number is still free. */
    public void checkPhone(String phone) {
        ApiHolder.getApi().checkPhone(phone).enqueue(new ApiCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean bean) {
                if (bean != null && bean.isSuccess()) {
                    // Only true is ever sent; an unavailable number shows the server's info as a
                    // tip instead.
                    mView.checkPhoneAvailable(true);
                } else {
                    // A null body gives an empty tip.
                    mView.showTip(bean == null ? "" : bean.getInfo());
                }
            }

            @Override
            protected void onFail(String msg) {
                // A failed request shows an empty tip; the failure text in msg is not used.
                mView.showTip("");
            }
        });
    }
}
