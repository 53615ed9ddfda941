/*
 * First registration step: the user enters a phone number and a password twice, and doJudge checks
 * the input locally. Only after those checks pass is presenter.checkPhone asked whether the number
 * can be registered, while a progress dialog is shown. The presenter answers through
 * checkPhoneAvailable or showTip, and both dismiss that dialog. When the number is available,
 * PhoneSMSVerficationActivity is started with the extras "v_phone" and "v_password", the same keys
 * PhoneSMSVerficationFragment reads from its arguments. A second link opens the user agreement in
 * WebViewActivity.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.ui.activity.PhoneSMSVerficationActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.RegisterPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.RegisterView;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.util.ToastUtil;

/**
 * 描述：手机号注册
 */
public class RegisterFragment extends BaseFragment<RegisterView, RegisterPresenter> implements View.OnClickListener, RegisterView {

    private TextView tv_submit;
    private EditRelativeLayout erl_phonenumber, erl_password, erl_password2;
    private TextView tv_user_agreement;
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.fragment_register);
        initializationData();
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void initViews() {
        dialog = new ProgressDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("验证中");
        tv_submit = (TextView) findView(ResourceIds.IdResources.tv_submit);
        erl_phonenumber = (EditRelativeLayout) findView(ResourceIds.IdResources.erl_phonenumber);
        erl_password = (EditRelativeLayout) findView(ResourceIds.IdResources.erl_password);
        erl_password2 = (EditRelativeLayout) findView(ResourceIds.IdResources.erl_password2);
        tv_user_agreement = (TextView) findView(ResourceIds.IdResources.tv_user_agreement);
        // Restricts phone input to the digits 0–9, so letters and symbols cannot be typed.
        erl_phonenumber.getEt_info().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        initOnClick();

    }

    /**
     * 添加监听
     */
    private void initOnClick() {
        tv_submit.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
    }

    /**
     * Empty hooks: nothing is loaded lazily, and taps on the global error or no-data states do
     * nothing.
     */
    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }


    /**
     * 判断电话号，密码是否符合规范
     */
    private boolean doJudge() {
        // The checks run in this order and stop at the first failure, and only that failure is
        // toasted; the method returns true only when all pass. Password length must be 8 to 16
        // inclusive: 8 characters pass, while 7 or 17 fail.
        if (TextUtils.isEmpty(erl_phonenumber.getEditinfoString())) {
            ToastUtil.showToastOnUiThread("手机号不能为空");
        } else if (!ParentCenterUtils.isValidPhoneNumber(erl_phonenumber.getEditinfoString())) {
            ToastUtil.showToastOnUiThread("请输入正确的手机号");
        } else if (TextUtils.isEmpty(erl_password.getEditinfoString())) {
            ToastUtil.showToastOnUiThread("密码不能为空");
        } else if (erl_password.getEditinfoString().length() < 8) {
            ToastUtil.showToastOnUiThread("密码不能少于8位");
        } else if (erl_password.getEditinfoString().length() > 16) {
            ToastUtil.showToastOnUiThread("密码不能多于16位");
        } else if (!erl_password.getEditinfoString().equals(erl_password2.getEditinfoString())) {
            ToastUtil.showToastOnUiThread("两次输入的密码不一致");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored entirely, so one burst of tapping cannot send two phone
        // checks or open two pages.
        if (ParentCenterUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == ResourceIds.IdResources.tv_submit) {
            UmengAnalytics.getInstance()
                    .sendEvent("310B7DAB678617E92D06BA2AB2106FEF", "注册按钮");
            if (doJudge()) {
                // The dialog is shown only after the local checks pass, because only the presenter
                // callbacks dismiss it.
                dialog.show();
                presenter.checkPhone(erl_phonenumber.getEditinfoString());
            }
        } else if (v.getId() == ResourceIds.IdResources.tv_user_agreement) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("web_activity", "http://center.kidsapp.example/index.php/api/Chores/agreement");
            startActivity(intent);
        }
    }

    @Override
    public void checkPhoneAvailable(boolean isAvailable) {
        if (isAvailable) {
            Intent intent = new Intent(getActivity(), PhoneSMSVerficationActivity.class);
            // The values are read from the fields again here, so any edits made while the check
            // was pending are what get forwarded.
            intent.putExtra("v_phone", erl_phonenumber.getEditinfoString());
            intent.putExtra("v_password", erl_password.getEditinfoString());
            startActivity(intent);
        }
        // The dialog is dismissed whether or not the number is available; an unavailable number
        // simply keeps the user on this screen.
        dialog.dismiss();

    }

    @Override
    public void showTip(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToastOnUiThread("当前网络不可用");
        } else {
            ToastUtil.showToastOnUiThread(text);
        }
        dialog.dismiss();
    }
}
