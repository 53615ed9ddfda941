/*
 * Displays a fixed troubleshooting page for network problems and a line of link text whose two
 * marked ranges open a join dialog instead of a browser. initData binds the views, sets the title
 * and the static advice text, then builds the link text. To do that, URLSpans are placed on two
 * character ranges only to mark them, copied out, cleared, and replaced by MyURLSpan instances
 * over the same ranges. A tap on either range first checks connectivity, then shows at most one
 * join dialog at a time, tracked in the dialog field.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.dialog.JoinQqGroupDialog;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.util.ToastUtil;

public class SolutionActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_link, tv_info;
    /**
     * Static two-method advice shown in tv_info. It carries no spans and is not clickable.
     */
    private String text = "方法一：检查本地网络状况\n" +
            "您可以尝试其他App是否能正常使用。如果无法使用，则检查是否是本地的移动数据网络或手机信号" +
            "差导致本App无法使用。\n" +
            "1.打开【设置】-把“WiFi”开关保持开启状态。\n" +
            "2.打开【设置】-把“移动数据”开关保持开启状态。\n" +
            "\n" +
            "方法二：检查网络权限是否打开\n" +
            "打开【设置】-找到应用管理功能，进行本App权限设置，打开Wifi使用权限以及移动网络使用权限";

    /**
     * Shared by every MyURLSpan instance, so taps on either range check the same dialog's showing
     * state.
     */
    private Dialog dialog;

    @Override
    protected View initContentView() {
        return View.inflate(this, LayoutResources.activity_solution, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = (ImageView) findView(IdResources.iv_back);
        tv_title = (TextView) findView(IdResources.tv_title);
        tv_link = (TextView) findView(IdResources.tv_link);
        tv_info = (TextView) findView(IdResources.tv_info);

        tv_title.setText("解决方案");
        initOnClick();
        tv_info.setText(text);
        String textInfo = "如果以上方式均无法解决，请点击链接加入QQ群123456789\n" +
                "【示例产品家长交流群5】：https://join-group.example/?k=1234567  " +
                "然后反馈问题。";
        final SpannableString spannableString = new SpannableString(textInfo);
        String urlStr = "https://join-group.example/?k=1234567";

        // Span offsets cover the link (45-82) and the group number (22-31)
        spannableString.setSpan(new URLSpan(urlStr),
                45, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new URLSpan(urlStr), 22, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The URLSpans exist only to record ranges. They are collected here, before clearSpans
        // wipes them from the builder copy.
        URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spannableString);

        // Removes the URLSpans so the text opens nothing by itself. Only the replacement spans set
        // below react to taps.
        ssb.clearSpans();
        for (URLSpan span : spans) {
            MyURLSpan myURLSpan = new MyURLSpan(this);
            // Start and end are read from spannableString, which still holds the original spans.
            // For example, the group-number span yields 22 and 31, and the new span covers exactly
            // those characters.
            ssb.setSpan(myURLSpan, spannableString.getSpanStart(span),
                    spannableString.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv_link.setText(ssb);
        // Without LinkMovementMethod the TextView would not route taps to ClickableSpan.onClick,
        // and neither range would respond.
        tv_link.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.iv_back) {
            finish();
        }
    }


    private class MyURLSpan extends ClickableSpan {
        private Context mContext;

        public MyURLSpan(Context context) {
            mContext = context;
        }

        @Override
        public void onClick(View widget) {
            if (!ParentCenterUtils.isNetworkConnected(mContext)) {
                ToastUtil.showToastOnUiThread("网络不给力！请检查网络设置");
            } else {
                // A new dialog is built only when none exists or the previous one is no longer
                // showing, so repeated taps do not stack dialogs. Its confirm callback calls the
                // ParentCenterUtils open helper.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new JoinQqGroupDialog(mContext, new JoinQqGroupDialog.JoinQqGroupListener() {
                        @Override
                        public void confirm() {
                            ParentCenterUtils.openQq();
                        }
                    });
                    dialog.show();
                }
            }
        }
    }
}
