/*
 * Hosts RestSettingFragment under the common layout with a rest-settings title; the back arrow
 * simply finishes the screen.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.RestSettingFragment;

/**
 * 休息设置
 */
public class RestSettingActivity extends BaseFragmentActivity {
    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected View initContentView() {
        return View.inflate(this, LayoutResources.activity_common, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both lookups follow super.initData(), and tv_title must be found before its text is set.
        iv_back = (ImageView) findView(IdResources.iv_back);
        tv_title = (TextView) findView(IdResources.tv_title);

        tv_title.setText("休息设置");
        // The fragment is loaded before the back listener is attached. Neither step depends on the
        // other, and the fragment gets no arguments.
        loadFragment(new RestSettingFragment());

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
