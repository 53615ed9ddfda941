/*
 * What the phone login screen shows: app info, a loading text, and login success or failure.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;

public interface PhoneLoginView {
    void getAppInfo(AppInfoBean appInfoBean);

    void showLoding(String message);

    void loginSuccess();

    void loginFail(String message);
}
