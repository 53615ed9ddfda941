/*
 * The Mine screen's two states: logged in with user info, or logged out.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;

public interface MineView {
    void loginUIRefresh(UserInfoBean userInfoBean);

    void logoutUIRefresh();
}
