/*
 * Phone-and-password login screen, with a recommend-login path and a forgot-password link. A login
 * tap runs doJudge's local checks and, only if all of them pass, sends the phone and password to
 * PhoneLoginPreseter.toLogin. Success or failure comes back through the PhoneLoginView callbacks,
 * which dismiss the ProgressDialog that showLoding displayed. The recommend path asks the
 * presenter for app info, launches an external authorization activity under request code 102, and
 * passes the returned token and key to presenter.loginAuth.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.callback.RecommendLoginCallback;
import com.jalnoren.plugin.parentcenter.ui.activity.ForgetPasswordActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.PhoneLoginPreseter;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneLoginView;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.util.ToastUtil;

public class PhoneLoginFragment extends BaseFragment<PhoneLoginView, PhoneLoginPreseter> implements View.OnClickListener, PhoneLoginView {

    private EditRelativeLayout erl_phonenumber;
    private EditRelativeLayout erl_password;
    private TextView tv_login;
    private TextView tv_recommendlogin;
    private TextView tv_forgetpassword;
    /**
     * Matched in onActivityResult to pick out the result of the recommend-login launch.
     */
    private static final int RECOMMENDLOGIN_REQUESTCODE = 102;
    /**
     * Created in initViews and used by showLoding, loginSuccess and loginFail. Those callbacks
     * dismiss it without a null check, so they rely on initViews having run.
     */
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_phonelogin);
        initializationData();
    }

    @Override
    public PhoneLoginPreseter initPresenter() {
        return new PhoneLoginPreseter(this);
    }

    @Override
    protected void initViews() {
        dialog = new ProgressDialog(getActivity());
        // Touches outside the dialog do not close it, so it stays up until a login callback
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        erl_phonenumber = findView(R.id.erl_phonenumber);
        erl_password = findView(R.id.erl_password);
        tv_login = findView(R.id.tv_login);
        tv_recommendlogin = findView(R.id.tv_recommendlogin);
        tv_forgetpassword = findView(R.id.tv_forgetpassword);

        // Restricts key input in the phone field to the digits 0 to 9, so letters and symbols
        // cannot be typed.
        erl_phonenumber.getEt_info().setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        initOnClick();
    }

    private void initOnClick() {
        tv_login.setOnClickListener(this);
        tv_recommendlogin.setOnClickListener(this);
        tv_forgetpassword.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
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
        // Only result code 1 together with request code 102 is handled; any other result,
        // including a cancelled authorization, is ignored.
        if (resultCode == 0x0001 && requestCode == RECOMMENDLOGIN_REQUESTCODE) {
            String token = data.getStringExtra("token");
            String key = data.getStringExtra("key");
            presenter.loginAuth(token, key);
        }
    }

    @Override
    public void getAppInfo(final AppInfoBean appInfoBean) {
        // The external activity is launched only if UserManager.startRecommendLogin calls
        // toRecommendLogin on this callback.
        UserManager.startRecommendLogin(getActivity(), new RecommendLoginCallback() {
            @Override
            public void toRecommendLogin() {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.ralbetec.jalnoren.recommendapp", "com.ralbetec.jalnoren.recommendapp.home.ui.webview.AuthorizationActivity"));
                intent.putExtra("appid", "2");
                intent.putExtra("appname", ParentCenterUtils.getAppName());
                // Logo URL is the server prefix joined directly to the logo path, with no signing
                // step here.
                intent.putExtra("applogo", appInfoBean.getServer() + appInfoBean.getLogo());
                intent.setAction(Intent.ACTION_VIEW);
                // The result comes back to onActivityResult tagged with
                // RECOMMENDLOGIN_REQUESTCODE.
                startActivityForResult(intent, RECOMMENDLOGIN_REQUESTCODE);
            }
        });
    }

    @Override
    public void showLoding(String message) {
        dialog.setMessage(message);
        dialog.show();
    }

    @Override
    public void loginSuccess() {
        // Dismisses the dialog, confirms with a toast, then finishes the host activity, so the
        // user leaves the phone-login screen.
        dialog.dismiss();
        ToastUtil.showToastOnUiThread("登录成功");
        getActivity().finish();
    }

    @Override
    public void loginFail(String message) {
        dialog.dismiss();
        ToastUtil.showToastOnUiThread(message);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_login) {

            // toLogin is called only when doJudge returns true; on any failed check the user sees
            // that check's toast and no request is made.
            if (doJudge()) {
                //登录
                presenter.toLogin(erl_phonenumber.getEditinfoString(), erl_password.getEditinfoString());
            }

        } else if (view.getId() == R.id.tv_recommendlogin) {
            // Asks for app info first; the result arrives in getAppInfo, which starts the
            // recommend-login hand-off.
            presenter.getAppInfo();
        } else if (view.getId() == R.id.tv_forgetpassword) {
            UmengAnalytics.getInstance().sendEvent("B2EB0313017D1F9EBE6E2AFD2C2533E3", "按钮点击");

            Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing that check's toast
     * and returning false. The order is: phone not empty, phone valid, password not empty,
     * password at least 8 characters, password at most 16 characters. For example, a valid phone
     * with "abc1234" (7 characters) fails the minimum-length check, "abc12345" (8) passes, and a
     * 17-character password fails the maximum check.
     */
    private boolean doJudge() {
        // Stays false on every early return and is set to true only after all five checks pass.
        boolean isToDoJudge = false; //只有是true, 才可以执行下一步

        //验证手机号是否为""
        if (TextUtils.isEmpty(erl_phonenumber.getEditinfoString())) {
            ToastUtil.showToastOnUiThread("手机号不能为空");
            return isToDoJudge;
        }
        //验证手机号是否正确
        if (!ParentCenterUtils.isValidPhoneNumber(erl_phonenumber.getEditinfoString())) {
            ToastUtil.showToastOnUiThread("请输入正确的手机号");
            return isToDoJudge;
        }
        //验证密码是否为""
        if (TextUtils.isEmpty(erl_password.getEditinfoString())) {
            ToastUtil.showToastOnUiThread("密码不能为空");
            return isToDoJudge;
        }
        //验证密码不能少于8位
        if (erl_password.getEditinfoString().length() < 8) {
            ToastUtil.showToastOnUiThread("密码不能少于8位");
            return isToDoJudge;
        }
        //验证密码不能多于16位
        if (erl_password.getEditinfoString().length() > 16) {
            ToastUtil.showToastOnUiThread("密码不能多于16位");
            return isToDoJudge;
        }

        isToDoJudge = true;
        return isToDoJudge;
    }
}
