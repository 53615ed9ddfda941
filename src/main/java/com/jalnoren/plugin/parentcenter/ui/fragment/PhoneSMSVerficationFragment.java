/*
 * Second registration step: it takes the phone number and password chosen on the previous screen
 * from the fragment arguments, shows the number read-only, and lets the user request an SMS code
 * and then register with it. Tapping get-code opens a CheckVcDialog, and presenter.sentVerfication
 * is called only when that check passes. The presenter's sentVerfication callback then disables
 * the button and starts a 60-second countdown driven by handler. Tapping register sends the phone,
 * password and typed code to presenter.register. The outcome arrives through registerSuccess or
 * registerFail, and both dismiss the progress dialog opened by showLoding.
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
import com.jalnoren.plugin.parentcenter.ui.presenter.PhoneSMSVerficationPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneSMSVerficationView;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.util.ToastUtil;

/**
 * 描述：手机号注册
 */
public class PhoneSMSVerficationFragment extends BaseFragment<PhoneSMSVerficationView, PhoneSMSVerficationPresenter> implements View.OnClickListener, PhoneSMSVerficationView {
    private EditRelativeLayout erl_phonenumber, erl_verfication;
    private TextView tv_getverfication;
    private String phonenumber, password;
    private TextView tv_register;
    private Dialog dialog;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.fragment_phonesms_verfication);
        // Arguments must be set with the keys "v_phone" and "v_password" before this fragment is
        // created; if getArguments() returns null, this line throws.
        phonenumber = getArguments().getString("v_phone");
        password = getArguments().getString("v_password");
        initializationData();
    }

    @Override
    public PhoneSMSVerficationPresenter initPresenter() {
        return new PhoneSMSVerficationPresenter(this);
    }

    @Override
    protected void initViews() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        erl_phonenumber = (EditRelativeLayout) findView(ResourceIds.IdResources.erl_phonenumber);
        erl_verfication = (EditRelativeLayout) findView(ResourceIds.IdResources.erl_verfication);
        erl_phonenumber.setEditinfo(phonenumber);
        tv_getverfication = (TextView) findView(ResourceIds.IdResources.tv_getverfication);
        tv_register = (TextView) findView(ResourceIds.IdResources.tv_register);
        // The number is display-only: code requests and registration use the phonenumber field,
        // not the edit text.
        erl_phonenumber.setEditinfoEnable(false);
        erl_phonenumber.setIvdeleteVisibility(View.GONE);
        initOnClick();
    }

    /**
     * 添加监听
     */
    private void initOnClick() {
        tv_getverfication.setOnClickListener(this);
        tv_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.IdResources.tv_getverfication) {
            // Skip if a check dialog is already on screen, so repeated taps do not stack dialogs;
            // a dismissed dialog is replaced by a fresh instance.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new CheckVcDialog(getActivity(), new CheckVcDialog.CheckPassListener() {
                    @Override
                    public void checkPass() {
                        presenter.sentVerfication(phonenumber);
                    }
                });
                dialog.show();
            }
        } else if (v.getId() == ResourceIds.IdResources.tv_register) {
            UmengAnalytics.getInstance()
                    .sendEvent("D36557E2447AAF70BC7ED4E19FA41268", "按钮点击");
            // The trimmed text decides emptiness, so a code made only of spaces is rejected, but
            // the untrimmed text is what gets submitted.
            if (!TextUtils.isEmpty(erl_verfication.getEditinfoString().trim())) {
                presenter.register(phonenumber, password, erl_verfication.getEditinfoString());
            } else {
                ToastUtil.showToastOnUiThread("请输入验证码");
            }
        }
    }

    @Override
    public void showLoding(String msg) {
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Seconds left in the code countdown; it goes back to 60 on reaching zero, so the next request
     * starts a full minute.
     */
    private int time = 60;
    // 获取验证码的倒计时，每秒刷新一次
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Drop any queued tick before scheduling the next one, so at most one tick is
                    // pending even if a tick was posted twice.
                    if (hasMessages(0)) {
                        removeMessages(0);
                    }
                    // Example: the first tick after sentVerfication turns 60 into 59 and shows
                    // "59s"; the tick that brings it to 0 restores the label, re-enables the
                    // button and resets to 60 without scheduling another.
                    time--;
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


    @Override
    public void sentVerfication() {
        // Disabling the button keeps a second code request from starting a parallel countdown
        // while this one runs; the label first shows the current time value, normally "60s".
        tv_getverfication.setEnabled(false);
        tv_getverfication.setText(time + "s");
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void registerSuccess() {
        progressDialog.dismiss();
        ToastUtil.showToastOnUiThread("注册成功");
        // Registration is complete, so the hosting activity is closed rather than just this
        // fragment.
        getActivity().finish();
    }

    @Override
    public void registerFail(String text) {
        // An empty failure text is treated as a network problem.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToastOnUiThread("当前网络不可用");
        } else {
            ToastUtil.showToastOnUiThread(text);
        }
        progressDialog.dismiss();
    }
}
