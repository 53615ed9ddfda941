/*
 * What the login screen shows: app info, a loading message, and login success or failure.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;

public interface LoginView {
    void getAppInfo(AppInfoBean appInfoBean);

    void showLoading(String message);

    void loginSuccess();

    void loginFail(String message);
}
