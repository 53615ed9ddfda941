/*
 * Hosts the baby information fragment inside the shared common layout. It sets the title, makes
 * the back arrow finish the activity, and hands the rest of the screen to BabyInfoFragment through
 * loadFragment.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.StringResources;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.BabyInfoFragment;

/**
 * 宝宝信息
 */
public class BabyInfoActivity extends BaseFragmentActivity {
    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected View initContentView() {
        return View.inflate(this, LayoutResources.activity_common, null);
    }

    @Override
    protected void initData() {
        super.initData();

        // super.initData() runs before these lookups, so the base class setup comes ahead of this
        // screen's own.
        iv_back = (ImageView) findView(IdResources.iv_back);
        tv_title = (TextView) findView(IdResources.tv_title);

        tv_title.setText(StringResources.mine_babyinfo);

        initOnClick();
        // A fresh BabyInfoFragment with no arguments is loaded each time initData runs.
        loadFragment(new BabyInfoFragment());
    }

    private void initOnClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
