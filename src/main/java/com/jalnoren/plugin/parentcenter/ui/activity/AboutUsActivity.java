/*
 * Shows an about screen. It inflates its own layout and sets the title. It fills the logo, app
 * name and version name from the package that App.get() reports, then makes the back arrow close
 * the screen.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.StringResources;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseFragmentActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_logo;
    private TextView tv_appname;
    private TextView tv_versionname;

    @Override
    protected View initContentView() {
        return View.inflate(this, LayoutResources.activity_aboutus, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = (ImageView) findView(IdResources.iv_back);
        tv_title = (TextView) findView(IdResources.tv_title);
        iv_logo = (ImageView) findView(IdResources.iv_logo);
        tv_appname = (TextView) findView(IdResources.tv_appname);
        tv_versionname = (TextView) findView(IdResources.tv_versionname);

        tv_title.setText(StringResources.mine_aboutus);

        // The icon and the version are looked up by the running application's package name, so
        // they describe the host app rather than this screen's own resources.
        iv_logo.setImageDrawable(ParentCenterUtils.getAppIcon(App.get().getPackageName()));
        tv_appname.setText(ParentCenterUtils.getAppName());
        tv_versionname.setText(ParentCenterUtils.getAppVersionName(App.get().getPackageName()));
        // Listeners are attached only after iv_back has been looked up above, because calling this
        // earlier would use a null field.
        initOnClick();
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
