/*
 * Shows an activity detail screen. PostInfoFragment receives all intent extras as arguments and
 * does the content work, while this activity adds a share button and a double-tap gesture on the
 * action area. A share tap logs an analytics event with the "id" extra and calls the fragment's
 * openShare. A quick double tap calls goTop on the fragment. Activity results are also passed to
 * UMShareAPI so that share results reach the share library.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.PostInfoFragment;
import com.umeng.socialize.UMShareAPI;

/**
 * 活动详情
 */

public class PostInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView iv_back;
    private ImageView iv_share;
    private TextView tv_title;
    /**
     * Kept as a field because share clicks and the double-tap listener both call into this same
     * fragment instance.
     */
    private PostInfoFragment fragment;
    private RelativeLayout rl_action;
    private String postid;
    private String id;

    @Override
    protected View initContentView() {
        return View.inflate(this, LayoutResources.activity_common, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = (ImageView) findView(IdResources.iv_back);
        iv_share = (ImageView) findView(IdResources.iv_share);
        tv_title = (TextView) findView(IdResources.tv_title);
        rl_action = (RelativeLayout) findView(IdResources.rl_action);

        tv_title.setText("活动详情");
        iv_share.setVisibility(View.VISIBLE);


        initOnClick();
        fragment = new PostInfoFragment();
        postid = getIntent().getStringExtra("postid");
        id = getIntent().getStringExtra("id");
        fragment.setArguments(getIntent().getExtras());
        loadFragment(fragment);

    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        rl_action.setOnTouchListener(new OnDoubleClick());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (IdResources.iv_back == v.getId()) {
            finish();
        } else if (IdResources.iv_share == v.getId()) {
            UmengAnalytics.getInstance().sendLeveledEvent("0F99122AB40C42B651894B0AA5F4FD97", "右上角分享", id);
            fragment.openShare();
        }
    }

    /**
     * Shared tap state for OnDoubleClick: the number of downs since the last reset, and the times
     * of the first and second down in milliseconds.
     */
    int count;
    long firClick;
    long secClick;

    /*双击事件*/
    class OnDoubleClick implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN counts as a tap. For example, downs at 0 ms and 600 ms give 600 <
            // 1000 and call goTop, while downs at 0 and 1500 ms do nothing. In both cases the
            // state resets, so the next down starts a new pair.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                count++;
                if (count == 1) {
                    firClick = System.currentTimeMillis();
                } else if (count == 2) {
                    secClick = System.currentTimeMillis();
                    if (secClick - firClick < 1000) {
                        fragment.goTop();
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }

            // Returning true consumes every touch on rl_action, so the layout's own touch handling
            // does not run.
            return true;
        }
    }
}
