/*
 * Hosts ResetPasswordFragment under the common layout and passes the starting intent's extras to
 * it as fragment arguments, such as the "phone" number that ForgetPasswordActivity sends. Leaving
 * through the back arrow or the system back key sets result code 0, and on that code the calling
 * screen stays open.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.ResetPasswordFragment;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseFragmentActivity {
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

        tv_title.setText("重置密码");

        initOnClick();

        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle bundle = getIntent().getExtras();
        // Arguments are set only when extras exist, so starting without extras leaves the fragment
        // with none.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        loadFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0);
        finish();
    }

    private void initOnClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult runs before finish, so the caller receives code 0 for this exit.
                setResult(0);
                UmengAnalytics.getInstance().sendEvent("22DE7E40DC45EC76C211814BEED6D090", "返回点击");
                finish();
            }
        });
    }
}
