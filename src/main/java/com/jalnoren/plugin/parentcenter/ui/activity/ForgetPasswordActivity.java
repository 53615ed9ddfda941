/*
 * Runs the forgotten-password flow. The user enters a phone number, which is checked locally and
 * then sent to the server's checkPhone call while a progress dialog is shown. Depending on the
 * response, the activity either opens ResetPasswordActivity for that number under REQUESTCODE or
 * shows a toast. When the reset screen returns result code 1, this screen finishes as well.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.net.ApiCallback;
import com.jalnoren.plugin.parentcenter.net.ApiHolder;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.util.ToastUtil;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;

    private EditRelativeLayout erl_phonenumber;
    private TextView tv_resetpassword;

    /**
     * Request code used to recognise the ResetPasswordActivity result in onActivityResult.
     */
    private final static int REQUESTCODE = 100;

    private ProgressDialog dialog;

    @Override
    protected View initContentView() {
        return View.inflate(this, LayoutResources.activity_forgetpassword, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The dialog is created once and reused for every check. Touches outside it do not cancel
        // it, so it stays up until the callback dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        erl_phonenumber = (EditRelativeLayout) findView(IdResources.erl_phonenumber);
        tv_resetpassword = (TextView) findView(IdResources.tv_resetpassword);

        iv_back = (ImageView) findView(IdResources.iv_back);
        tv_title = (TextView) findView(IdResources.tv_title);
        tv_title.setText("忘记密码");

        // Limits key input in the phone field to the ten digit characters.
        erl_phonenumber.getEt_info().setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        initOnClick();
    }

    private void initOnClick() {
        tv_resetpassword.setOnClickListener(this);

        iv_back.setOnClickListener(this);
    }

    /**
     * 验证是否已经注册
     */
    private void checkPhone() {
        dialog.setMessage("验证中");
        dialog.show();
        ApiHolder.getApi().checkPhone(erl_phonenumber.getEditinfoString()).enqueue(new ApiCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean bean) {
                // A null bean is treated like a network failure. A non-null bean whose isSuccess()
                // is false opens the reset screen with the entered number in the "phone" extra.
                // When isSuccess() is true, the not-registered toast is shown instead.
                if (bean != null) {
                    if (!bean.isSuccess()) {
                        Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                        intent.putExtra("phone", erl_phonenumber.getEditinfoString());
                        startActivityForResult(intent, REQUESTCODE);
                    } else {
                        ToastUtil.showToastOnUiThread("该手机号尚未注册");
                    }
                } else {
                    ToastUtil.showToastOnUiThread("当前网络不给力");
                }
                // Dismissal happens after every branch of onSuccess and also in onFail, so the
                // dialog closes on each outcome of the call.
                dialog.dismiss();
            }

            @Override
            protected void onFail(String errMsg) {
                ToastUtil.showToastOnUiThread("当前网络不给力");
                dialog.dismiss();
            }
        });
    }

    /**
     * 输入框合法判断
     */
    private boolean doJudge() {
        // Emptiness is checked before format, so an empty field gets its own message. Only a
        // number that passes ParentCenterUtils.isValidPhoneNumber returns true.
        boolean bool = false;
        if (TextUtils.isEmpty(erl_phonenumber.getEditinfoString())) {
            ToastUtil.showToastOnUiThread("手机号不能为空。");
        } else if (!ParentCenterUtils.isValidPhoneNumber(erl_phonenumber.getEditinfoString())) {
            ToastUtil.showToastOnUiThread("请输入正确的手机号");
        } else {
            bool = true;
        }
        return bool;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the reset screen closes this one. ResetPasswordActivity sets 0
        // on its back paths, which keeps this screen open.
        if (requestCode == REQUESTCODE && resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ParentCenterUtils.isFastDoubleClick reports as too quick are ignored for both
        // buttons.
        if (!ParentCenterUtils.isFastDoubleClick()) {
            if (IdResources.tv_resetpassword == v.getId()) {
                UmengAnalytics.getInstance().sendEvent("BFE15B76C9E5D3D70F141656FBF630DF", "按钮点击");
                if (doJudge()) checkPhone();
            } else if (IdResources.iv_back == v.getId()) {
                finish();
                UmengAnalytics.getInstance().sendEvent("BFE15B76C9E5D3D70F141656FBF630DF", "返回点击");
            }
        }
    }
}
