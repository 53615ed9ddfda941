/*
 * Hosts the login and registration fragments in one screen and switches between them with the
 * top-right text button. Each fragment is created once, cached in fragments, and reused on later
 * switches. The title and the button label are swapped so that the button always names the other
 * mode. The screen opens in login mode and closes itself on resume once UserManager reports a
 * logged-in user.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.LoginFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.RegisterFragment;

/**
 * 登录页
 */
public class LoginActivity extends BaseFragmentActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_loginregister;

    /**
     * Index 0 holds the LoginFragment and index 1 the RegisterFragment; each entry stays null
     * until that mode is first shown.
     */
    private Fragment[] fragments = new Fragment[2];

    @Override
    protected View initContentView() {
        return View.inflate(this, LayoutResources.activity_login, null);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title = (TextView) findView(IdResources.tv_title);
        tv_loginregister = (TextView) findView(IdResources.tv_loginregister);
        iv_back = (ImageView) findView(IdResources.iv_back);

        // Must run after tv_title and tv_loginregister are found, since toLogin writes to both.
        toLogin();

        initOnClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 已经登录关闭该页面
        if (UserManager.isLoggedIn()) {
            // This check runs on every resume, so coming back here after a login has completed
            // closes this screen.
            finish();
        }
    }

    /**
     * 显示登录界面
     */
    private void toLogin() {
        tv_title.setText("登录");
        tv_loginregister.setText("注册");
        if (fragments[0] == null) {
            fragments[0] = new LoginFragment();
        }
        loadFragment(fragments[0]);
    }

    /**
     * 显示注册界面
     */
    private void toRegister() {
        tv_title.setText("注册");
        tv_loginregister.setText("登录");
        if (fragments[1] == null) {
            fragments[1] = new RegisterFragment();
        }
        loadFragment(fragments[1]);
    }

    private void initOnClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.getInstance().sendEvent("310B7DAB678617E92D06BA2AB2106FEF", "返回点击");
                finish();
            }
        });
        tv_loginregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentFragment comes from the base class and is compared by identity. Anything
                // other than the cached login fragment, including the register fragment, switches
                // back to login.
                if (currentFragment == fragments[0]) {
                    UmengAnalytics.getInstance().sendLeveledEvent("A3EB234A27359F7B46E87BBBD8E25B71",
                            "右上角注册", "点击");
                    toRegister();
                } else {
                    UmengAnalytics.getInstance().sendEvent("310B7DAB678617E92D06BA2AB2106FEF", "右上角登录");
                    toLogin();
                }

            }
        });
    }
}
