/*
 * Password reset for the phone number passed in the "phone" argument: the user requests an SMS
 * code, then enters it with a new password twice. Requesting a code first shows a CheckVcDialog,
 * and a passing check calls presenter.getVerification. The presenter's sentVerfication callback
 * then disables the button and starts a 60-second countdown driven by handler. Submitting runs
 * doJudge and, if it passes, calls presenter.resetPassword. The result comes back through
 * restPasswordSuccess, which finishes the activity, or through resetPasswordFail, which shows a
 * toast.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.dialog.CheckVcDialog;
import com.jalnoren.plugin.parentcenter.ui.presenter.ResetPasswordPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.ResetPasswordView;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.util.ToastUtil;

/**
 * 描述：重置密码
 */
public class ResetPasswordFragment extends BaseFragment<ResetPasswordView, ResetPasswordPresenter> implements View.OnClickListener, ResetPasswordView {
    private EditRelativeLayout erl_verfication, erl_password, erl_password2;
    private TextView tv_submit, tv_getverfication;
    private String phone;
    private ProgressDialog progressDialog;
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.fragment_resetpassword);
        // Arguments must carry the number under "phone"; a fragment created without arguments
        // throws here.
        phone = getArguments().getString("phone");
        initializationData();
    }

    @Override
    public ResetPasswordPresenter initPresenter() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    protected void initViews() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        erl_verfication = (EditRelativeLayout) findView(ResourceIds.IdResources.erl_verfication);
        erl_password = (EditRelativeLayout) findView(ResourceIds.IdResources.erl_password);
        erl_password2 = (EditRelativeLayout) findView(ResourceIds.IdResources.erl_password2);
        tv_submit = (TextView) findView(ResourceIds.IdResources.tv_submit);
        tv_getverfication = (TextView) findView(ResourceIds.IdResources.tv_getverfication);
        tv_submit.setOnClickListener(this);
        tv_getverfication.setOnClickListener(this);
    }

    @Override
    public void restPasswordSuccess() {
        ToastUtil.showToastOnUiThread("重置密码成功，请重新登录");
        // Result code 1 is delivered to the activity that started this one for a result, before
        // this one closes.
        getActivity().setResult(1);
        getActivity().finish();
    }

    @Override
    public void sentVerfication() {
        tv_getverfication.setEnabled(false);
        // time and handler are declared further down, but as fields they are initialized when the
        // fragment is constructed, so they exist by the time the presenter calls back.
        tv_getverfication.setText(time + "s");
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void resetPasswordFail(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToastOnUiThread("当前网络不可用");
        } else {
            ToastUtil.showToastOnUiThread(text);
        }
        progressDialog.dismiss();
    }

    /**
     * Countdown seconds, shared by sentVerfication and handler; the value goes back to 60 once it
     * reaches zero.
     */
    private int time = 60;
    // 获取验证码的倒计时，每秒刷新一次
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Removing queued ticks first keeps a single tick chain running, so the label
                    // updates once per second.
                    if (hasMessages(0)) {
                        removeMessages(0);
                    }
                    time--;
                    // Example: starting from 60, the ticks show "59s" down to "1s"; the 60th tick
                    // reaches 0, restores the label, re-enables the button and stops scheduling.
                    if (time > 0) {
                        tv_getverfication.setText(time + "s");
                        sendEmptyMessageDelayed(0, 1000);
                    } else {
                        tv_getverfication.setText("获取");
                        tv_getverfication.setEnabled(true);
                        time = 60;
                    }
                    break;
            }
        }
    };

    /**
     * 判断验证码，密码是否符合规范
     */
    private boolean doJudge() {

        // Stops at the first failing check and toasts only that one. A new password must be 8 to
        // 16 characters and match the confirmation, so a 12-character pair that differs in one
        // letter fails only at the last check.
        if (TextUtils.isEmpty(erl_verfication.getEditinfoString())) {
            ToastUtil.showToastOnUiThread("请输入验证码");
        } else if (TextUtils.isEmpty(erl_password.getEditinfoString())) {
            ToastUtil.showToastOnUiThread("密码不能为空。");
        } else if (erl_password.getEditinfoString().length() < 8) {
            ToastUtil.showToastOnUiThread("密码不能少于8位。");
        } else if (erl_password.getEditinfoString().length() > 16) {
            ToastUtil.showToastOnUiThread("密码不能多于16位。");
        } else if (!erl_password.getEditinfoString().equals(erl_password2.getEditinfoString())) {
            ToastUtil.showToastOnUiThread("两次输入的密码不一致。");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.IdResources.tv_submit) {
            UmengAnalytics.getInstance()
                    .sendEvent("22DE7E40DC45EC76C211814BEED6D090", "按钮点击");
            if (doJudge()) {
                // The phone comes from the arguments, not from any field on this screen; the new
                // password is passed before the code.
                presenter.resetPassword(phone, erl_password.getEditinfoString(), erl_verfication.getEditinfoString());
            }
        } else if (v.getId() == ResourceIds.IdResources.tv_getverfication) {
            // A new check dialog is built only when none is showing, so repeated taps cannot stack
            // them.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new CheckVcDialog(getActivity(), new CheckVcDialog.CheckPassListener() {
                    @Override
                    public void checkPass() {
                        presenter.getVerification(phone);
                    }
                });
                dialog.show();
            }
        }
    }
}
