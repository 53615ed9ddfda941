/*
 * Hosts PhoneSMSVerficationFragment under the common layout with an SMS-verification title. It
 * forwards whatever extras started the activity to the fragment as its arguments. The back arrow
 * records an analytics event and finishes.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.PhoneSMSVerficationFragment;

/**
 * 手机验证码
 */
public class PhoneSMSVerficationActivity extends BaseFragmentActivity implements View.OnClickListener {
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
        tv_title.setText("手机短信验证");

        PhoneSMSVerficationFragment fragment = new PhoneSMSVerficationFragment();
        // Extras are passed only when present, so the fragment's arguments stay unset when the
        // activity is started without extras.
        if (getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        }
        loadFragment(fragment);
        initOnClick();
    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is registered with this listener, so any other id falls through with no
        // action.
        if (v.getId() == IdResources.iv_back) {
            UmengAnalytics.getInstance().sendEvent("D36557E2447AAF70BC7ED4E19FA41268", "返回点击");
            finish();
        }
    }
}
