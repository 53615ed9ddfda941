/*
 * Hosts PhoneLoginFragment under the common layout with a phone-login title. The only click it
 * handles itself is the back arrow, which records an analytics event and closes the screen.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.PhoneLoginFragment;

/**
 * 手机登录
 */
public class PhoneLoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected View initContentView() {
        return View.inflate(this, LayoutResources.activity_common, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = (ImageView) findView(IdResources.iv_back);
        tv_title = (TextView) findView(IdResources.tv_title);
        tv_title.setText("手机号登录");

        // The fragment gets no arguments, because the intent's extras are not forwarded here.
        loadFragment(new PhoneLoginFragment());
        initOnClick();
    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id check limits the shared listener to iv_back, the only view registered in
        // initOnClick.
        if (v.getId() == IdResources.iv_back) {
            UmengAnalytics.getInstance().sendEvent("B2EB0313017D1F9EBE6E2AFD2C2533E3", "返回点击");
            finish();
        }
    }
}
