/*
 * Shows one post and its replies in a single RecyclerView: the title and formatted content sit in
 * a header TextView above the reply rows. reload asks the presenter for the post detail and page 1
 * of replies together, and scrolling to the bottom requests the next page while replies are fewer
 * than the total. The presenter reports back through showPost, showReplies, showFail and
 * thumpupSuccess, which update the shared replies list and refresh the wrapper. openShare builds a
 * web share card from the post title and the url and imgurl arguments.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.adapter.ReplyAdapter;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.ui.presenter.PostInfoPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.PostInfoView;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.plugin.parentcenter.widget.HeaderAndFooterWrapper;
import com.jalnoren.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/** A post (arguments postid, url): its title and content above its replies, loaded a page at a time. */
public class PostInfoFragment extends BaseFragment<PostInfoView, PostInfoPresenter> implements PostInfoView {
    private RecyclerView rv_list;
    private TextView header;
    /**
     * The same list the adapter holds, so changing it and then refreshing the wrapper updates the
     * rows.
     */
    private final List<ReplyBean> replies = new ArrayList<>();
    private ReplyAdapter adapter;
    private HeaderAndFooterWrapper wrapper;
    /**
     * Stays null until the detail loads; showFail and openShare check it.
     */
    private PostContentBean post;
    private String postid;
    /**
     * Last page received; the next request asks for page + 1.
     */
    private int page;
    /**
     * Total reply count from the server; paging stops once replies reaches it.
     */
    private int total;
    /**
     * Set before a page request and cleared when a result or failure comes back, so scroll events
     * do not send the same request twice.
     */
    private boolean loading;
    /** Tells the parent how the share ended. */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Shows a toast on success and another on error; start and cancel do nothing.
            ToastUtil.showToastOnUiThread("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToastOnUiThread("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the presenter already exists when the views and data are
        // set up.
        setContentView(ResourceIds.LayoutResources.fragment_postinfo);
        initializationData();
    }

    @Override
    public PostInfoPresenter initPresenter() {
        return new PostInfoPresenter(this);
    }

    @Override
    protected void getParams() {
        // Only postid is read here; url and imgurl are read from the arguments when sharing.
        postid = getArguments().getString("postid");
    }

    @Override
    protected void initViews() {
        rv_list = findView(ResourceIds.IdResources.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        header = new TextView(getActivity());
        // setPadding takes pixels, so this is 24 px on every side whatever the screen density.
        header.setPadding(24, 24, 24, 24);
        adapter = new ReplyAdapter(getActivity(), replies);
        adapter.setOnThumpupReplyClickListener(new ReplyAdapter.OnThumpupReplyClickListener() {
            @Override
            public void onThumpupreplyClick(TextView textView, int position, String coid) {
                // Replies already marked "1" are skipped, so the same reply is not thumbed up
                // twice.
                if (!"1".equals(replies.get(position).getIs_thumpup())) {
                    presenter.thumpup(position, coid, "2");
                }
            }
        });
        // The wrapper puts the header in front of the adapter's rows, so adapter positions are
        // shifted by the header count.
        wrapper = new HeaderAndFooterWrapper(adapter);
        wrapper.addHeaderView(header);
        rv_list.setAdapter(wrapper);
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only at the bottom of the list, when no request is pending and more
                // replies exist. For example, with 20 replies, a total of 25 and page 1, it
                // requests page 2.
                if (!recyclerView.canScrollVertically(1) && !loading && replies.size() < total) {
                    loading = true;
                    presenter.getReplyList(postid, page + 1);
                }
            }
        });
    }

    @Override
    protected void reload() {
        showGlobalLoadingFrame();
        presenter.getPostDetail(postid);
        // Detail and first page are requested together; whichever fails first decides what
        // showFail shows.
        presenter.getReplyList(postid, 1);
    }

    @Override
    public void onGlobalTryButtonClick() {
        super.onGlobalTryButtonClick();
        reload();
    }

    @Override
    public void showPost(PostContentBean post) {
        this.post = post;
        // The title and the formatted content are joined with a blank line between them in the one
        // header view.
        header.setText(post.getTitle() + "\n\n" + ParentCenterUtils.formatContent(post.getContent()));
        showContentFrame();
    }

    @Override
    public void showReplies(int count, int page, List<ReplyBean> data) {
        // Page 1 replaces the list, and later pages are appended.
        if (page == 1) {
            replies.clear();
        }
        this.page = page;
        loading = false;
        total = count;
        // A null page adds nothing but still updates page, total and the loading flag.
        if (data != null) {
            replies.addAll(data);
        }
        adapter.setCommentCount(count);
        wrapper.refreshAll();
    }

    @Override
    public void showFail(String msg) {
        loading = false;
        // With no post loaded yet, the whole screen shows the error frame; after that a failure
        // only shows a toast, for example when a later page fails.
        if (post == null) {
            showGlobalErrorFrame();
        } else {
            ToastUtil.showToastOnUiThread(msg);
        }
    }

    @Override
    public void thumpupSuccess(int position) {
        ReplyBean reply = replies.get(position);
        reply.setIs_thumpup("1");
        int count = 0;
        try {
            // parseInt throws NumberFormatException for null or non-numeric text, so the count
            // starts from 0. For example, "7" becomes "8", and null becomes "1".
            count = Integer.parseInt(reply.getThumpupcount());
        } catch (NumberFormatException ignored) {
        }
        reply.setThumpupcount(String.valueOf(count + 1));
        // Adds the header count to map a reply index to its wrapper position; with one header,
        // reply 3 is row 4.
        wrapper.refreshItem(wrapper.getHeaderCount() + position);
    }

    /** Offers the post's title, link and picture as a web card on the share board. */
    public void openShare() {
        // Shares with an empty title if the detail has not loaded.
        String title = post == null ? "" : post.getTitle();
        UMImage thumb = new UMImage(getActivity(), ParentCenterUtils.getFullImageUrl(getArguments().getString("imgurl")));
        UMWeb web = ParentCenterUtils.buildWebShare(getArguments().getString("url"), title, thumb, "");
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(shareListener).open();
    }

    public void goTop() {
        rv_list.scrollToPosition(0);
    }
}
