/*
 * Shows the login choices: a phone-login entry that opens PhoneLoginActivity, and a
 * recommend-login image that sends the user to an external authorization activity. The fragment is
 * the LoginView for LoginPresenter. A tap on the image asks the presenter for app info, which
 * comes back through getAppInfo. That method launches the external activity for a result, and
 * onActivityResult passes the returned token and key to presenter.loginAuth. loginSuccess closes
 * the host activity, while showLoading and loginFail show and dismiss the one ProgressDialog built
 * in initViews.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.callback.RecommendLoginCallback;
import com.jalnoren.plugin.parentcenter.ui.activity.PhoneLoginActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.LoginPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.LoginView;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.util.ToastUtil;

public class LoginFragment extends BaseFragment<LoginView, LoginPresenter> implements LoginView {

    /**
     * Request code attached to the external authorization launch; onActivityResult checks for the
     * same value, 101.
     */
    private static final int RECOMMENDLOGIN_REQUESTCODE = 101;
    private TextView tv_loginphone;
    private ImageView iv_babybusrecommend_login;
    /**
     * Built once in initViews and reused for every loading message; touches outside it do not
     * cancel it.
     */
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment_login layout is set before initializationData() so the view setup that
        // follows has a layout to search.
        setContentView(R.layout.fragment_login);
        initializationData();
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initViews() {
        dialog = new ProgressDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        tv_loginphone = findView(R.id.tv_loginphone);
        iv_babybusrecommend_login = findView(R.id.iv_babybusrecommend_login);

        initOnClick();

    }

    private void initOnClick() {
        tv_loginphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records an analytics event for the tap, then opens PhoneLoginActivity without
                // finishing this screen, so back returns here.
                UmengAnalytics.getInstance().sendLeveledEvent("A3EB234A27359F7B46E87BBBD8E25B71", "手机号登录", "点击");
                Intent intent = new Intent(getActivity(), PhoneLoginActivity.class);
                startActivity(intent);
            }
        });

        iv_babybusrecommend_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shakes the image as tap feedback, then asks the presenter for app info; the
                // answer arrives in getAppInfo.
                ParentCenterUtils.shakeView(iv_babybusrecommend_login);
                presenter.getAppInfo();
            }
        });
    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 together with request code 101 counts as a finished authorization,
        // and any other result is ignored. The token and key extras returned by the external
        // activity go straight to presenter.loginAuth.
        if (resultCode == 0x0001 && requestCode == 101) {
            String token = data.getStringExtra("token");
            String key = data.getStringExtra("key");
            presenter.loginAuth(token, key);
        }
    }

    @Override
    public void getAppInfo(final AppInfoBean appInfoBean) {

        // Closes any loading dialog still on screen before handing off to the other app. The null
        // and isShowing checks make this a no-op when nothing is shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The launch only happens if UserManager.startRecommendLogin calls toRecommendLogin on
        // this callback.
        UserManager.startRecommendLogin(getActivity(), new RecommendLoginCallback() {
            @Override
            public void toRecommendLogin() {
                // The logo URL is the server prefix joined to the logo path, then passed through
                // appendSign before it becomes the applogo extra.
                String url = ParentCenterUtils.appendSign(appInfoBean.getServer() + appInfoBean.getLogo());
                Intent intent = new Intent();
                // Explicit component in another package, so the intent reaches exactly that
                // activity. It carries app id "2", this app's name and the signed logo URL, and
                // its result returns to onActivityResult under RECOMMENDLOGIN_REQUESTCODE.
                intent.setComponent(new ComponentName("com.ralbetec.jalnoren.recommendapp", "com.ralbetec.jalnoren.recommendapp.home.ui.webview.AuthorizationActivity"));
                intent.putExtra("appid", "2");
                intent.putExtra("appname", ParentCenterUtils.getAppName());
                intent.putExtra("applogo", url);
                intent.setAction(Intent.ACTION_VIEW);
                startActivityForResult(intent, RECOMMENDLOGIN_REQUESTCODE);
            }
        });

    }

    @Override
    public void loginSuccess() {
        // Finishing the host activity ends the whole login screen once the presenter reports
        // success.
        getActivity().finish();
    }

    @Override
    public void loginFail(String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Logs a failure event and shows the presenter's message through a helper that posts to
        // the UI thread, so it works from any calling thread.
        UmengAnalytics.getInstance().sendLeveledEvent("A3EB234A27359F7B46E87BBBD8E25B71", "没有登录成功", "点击");
        ToastUtil.showToastOnUiThread(message);
    }

    @Override
    public void showLoading(String message) {
        // Replaces the message on the shared dialog each time, so repeated calls just update the
        // text.
        dialog.setMessage(message);
        dialog.show();
    }

}
