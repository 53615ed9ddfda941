/*
 * Callbacks the boon screen implements: loading, a success that carries activities and ads, and a
 * failure with a message.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;

import java.util.List;

public interface BoonView {
    void showLoding();

    /** The activities in their date window, and the ads in theirs (null when they failed to load). */
    void showResultSuccess(List<ActivityBoonBean> result, List<AdBean> adlist);

    void showResultFail(String msg);
}
