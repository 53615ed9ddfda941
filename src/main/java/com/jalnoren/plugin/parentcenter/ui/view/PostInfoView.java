/*
 * Display contract for a post page: the post, a page of replies with the total count, errors, and
 * the position of a liked reply.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;

import java.util.List;

public interface PostInfoView {
    void showPost(PostContentBean post);

    void showReplies(int count, int page, List<ReplyBean> replies);

    void showFail(String msg);

    void thumpupSuccess(int position);
}
