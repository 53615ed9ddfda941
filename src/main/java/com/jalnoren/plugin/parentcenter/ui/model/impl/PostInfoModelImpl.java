/*
 * Backs the post detail screen: loading one post, paging its replies, and liking a reply. Each
 * request adapts to the login state held by UserManager. When a user is saved, the token and appid
 * "2" are RSA-encrypted under that user's saved key; otherwise only App.dsn is sent. Results go to
 * the Callback, which echoes back caller arguments such as page or position. Like failures surface
 * only as a toast or not at all.
 */
package com.jalnoren.plugin.parentcenter.ui.model.impl;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.plugin.parentcenter.net.ApiCallback;
import com.jalnoren.plugin.parentcenter.net.ApiHolder;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.PostRespBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.ui.model.PostInfoModel;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：Model业务实现类
 */

public class PostInfoModelImpl implements PostInfoModel {

    /**
     * This must be non-null, because every result path calls it without a check.
     */
    private Callback callback;

    public PostInfoModelImpl(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void getPostDetail(String postID) {
        UserInfoBean userInfo = UserManager.getUserInfo();
        Map<String, String> param = new HashMap<>();
        // Logged-in requests send an encrypted "data" parameter and no dsn, while anonymous ones
        // send only "dsn". The token and key are those that LoginModelImpl saved with the user.
        if (userInfo != null) {
            Map<String, String> head = new HashMap<>();
            head.put("token", userInfo.getToken());
            head.put("appid", "2");
            param.put("data", ParentCenterUtils.rsaEncryptParams(head, userInfo.getKey()));
        } else {
            param.put("dsn", App.dsn);
        }

        ApiHolder.getApi().getPostDetail(postID, param).enqueue(new ApiCallback<BaseRespBean<PostContentBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<PostContentBean> baseRespBean) {
                // A successful response with null data still counts as a failure, so
                // getPostDettailSuccess never receives null.
                if (baseRespBean != null && baseRespBean.isSuccess() && baseRespBean.getData() != null) {
                    callback.getPostDettailSuccess(baseRespBean.getData());
                } else {
                    if (baseRespBean != null) {
                        callback.getPostDettailFail(baseRespBean.getInfo());
                    } else {
                        callback.getPostDettailFail("");
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                // Transport errors pass their text through, while a null response gives "" and a
                // rejection gives the server's info.
                callback.getPostDettailFail(errorMsg);
            }
        });
    }

    @Override
    public void postReplylist(String postId, final int page) {
        UserInfoBean userInfo = UserManager.getUserInfo();
        Map<String, String> param = new HashMap<>();
        if (userInfo != null) {
            Map<String, String> head = new HashMap<>();
            head.put("token", userInfo.getToken());
            head.put("appid", "2");
            param.put("data", ParentCenterUtils.rsaEncryptParams(head, userInfo.getKey()));
        } else {
            param.put("dsn", App.dsn);
        }
        // The page is sent as its decimal text, so 3 becomes "3". The same int is echoed to
        // getReplylistSuccess with the server's total count, so the receiver knows which page
        // arrived.
        ApiHolder.getApi().getReplyList(postId, page + "", param).enqueue(new ApiCallback<PostRespBean<List<ReplyBean>>>() {
            @Override
            protected void onSuccess(PostRespBean<List<ReplyBean>> listRespBean) {
                if (listRespBean != null && listRespBean.isSuccess()) {
                    callback.getReplylistSuccess(listRespBean.getTotalcount(), page, listRespBean.getData());
                } else {
                    // Server rejections and transport errors both report an empty message through
                    // getPostListFail, not through the detail failure method.
                    callback.getPostListFail("");
                }
            }
            @Override
            protected void onFail(String errorMsg) {
                callback.getPostListFail("");
            }
        });
    }

    /**
     * position is never sent to the server; it is held only to be echoed back in
     * thumpupReplySuccess along with id and type.
     */
    @Override
    public void thumpupreply(final int position, final String id, final String type) {
        UserInfoBean userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            Map<String, String> param = new HashMap<>();
            param.put("token", userInfo.getToken());
            param.put("appid", "2");
            param.put("type", type);
            param.put("id", id);
            // Logged-in likes put type and id inside the encrypted blob with the token, while the
            // anonymous branch below sends them in the clear with App.dsn.
            String args = ParentCenterUtils.rsaEncryptParams(param, userInfo.getKey());

            ApiHolder.getApi().thumbUpReply(args).enqueue(new ApiCallback<BaseRespBean>() {
                @Override
                protected void onSuccess(BaseRespBean baseRespBean) {
                    if (baseRespBean != null && baseRespBean.isSuccess()) {
                        callback.thumpupReplySuccess(position, id, type);
                    } else {
                        if (baseRespBean != null) {
                            // A server rejection shows its info as a toast, and the callback is
                            // not called.
                            ToastUtil.showToastOnUiThread(baseRespBean.getInfo());
                        }
                    }
                }
                // Transport failures call neither the callback nor a toast; the anonymous branch
                // behaves the same.
                @Override
                protected void onFail(String errorMsg) {
                }
            });
        } else {
            ApiHolder.getApi().thumbUpReplyNoLogin(App.dsn, type, id).enqueue(new ApiCallback<BaseRespBean>() {
                @Override
                protected void onSuccess(BaseRespBean baseRespBean) {
                    if (baseRespBean != null && baseRespBean.isSuccess()) {
                        callback.thumpupReplySuccess(position, id, type);
                    } else {
                        if (baseRespBean != null) {
                            ToastUtil.showToastOnUiThread(baseRespBean.getInfo());
                        }
                    }
                }
                @Override
                protected void onFail(String errorMsg) {
                }
            });
        }
    }

    /**
     * getPostListFail serves only reply-list failures, while post detail failures use
     * getPostDettailFail.
     */
    public interface Callback {
        void getPostListFail(String error);

        void getPostDettailSuccess(PostContentBean postBean);

        void getPostDettailFail(String error);

        void getReplylistSuccess(int count, int page, List<ReplyBean> data);

        void thumpupReplySuccess(int position, String id, String type);
    }
}
