/*
 * Connects the post detail screen to one PostInfoModelImpl: the three request methods pass through
 * to the model, and its callbacks reach the PostInfoView only while a view is attached. Reply-list
 * failures are shown through the same showFail path as a failed post load.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.ui.model.impl.PostInfoModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.PostInfoView;

import java.util.List;

public class PostInfoPresenter extends BasePresenter<PostInfoView> implements PostInfoModelImpl.Callback {
    /**
     * Built in the field initializer with this presenter as its callback, so one model serves
     * every request on this screen.
     */
    private final PostInfoModelImpl model = new PostInfoModelImpl(this);

    public PostInfoPresenter(PostInfoView view) {
        attach(view);
    }

    public void getPostDetail(String postId) {
        model.getPostDetail(postId);
    }

    public void getReplyList(String postId, int page) {
        model.postReplylist(postId, page);
    }

    /** Likes a reply (type "2"). */
    public void thumpup(int position, String id, String type) {
        model.thumpupreply(position, id, type);
    }

    @Override
    public void getPostListFail(String error) {
        getPostDettailFail(error);
    }

    @Override
    public void getPostDettailSuccess(PostContentBean postBean) {
        if (mView != null) {
            mView.showPost(postBean);
        }
    }

    @Override
    public void getPostDettailFail(String error) {
        if (mView != null) {
            mView.showFail(error);
        }
    }

    @Override
    public void getReplylistSuccess(int count, int page, List<ReplyBean> data) {
        if (mView != null) {
            mView.showReplies(count, page, data);
        }
    }

    @Override
    public void thumpupReplySuccess(int position, String id, String type) {
        if (mView != null) {
            // Only the position reaches the view, so it can update that row; id and type are
            // dropped here.
            mView.thumpupSuccess(position);
        }
    }
}
