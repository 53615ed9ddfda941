/*
 * Tells the user a login is needed, with a fixed stretch of the tip text in red. It offers a close
 * icon and a login link. The link opens the login screen through UserManager using the
 * constructor's context and then closes the dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.util.DeviceUtil;

public class NoLoginDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private TextView tipView, loginView;
    private ImageView closeView;
    private String tip;

    public NoLoginDialog(@NonNull Context context, String tip) {
        super(context, ResourceIds.StyleResources.Common_Dialog);
        this.context = context;
        this.tip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.dialog_nologin);
        getWindow().setGravity(Gravity.CENTER);
        // Touching outside or pressing back dismisses it, and like the close icon this does
        // nothing else.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        closeView = (ImageView) findViewById(ResourceIds.IdResources.iv_close);
        tipView = (TextView) findViewById(ResourceIds.IdResources.tv_tip);
        loginView = (TextView) findViewById(ResourceIds.IdResources.tv_tologin);
        closeView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        // tip must be non-null, since the span builder is created from it.
        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        // The red span is fixed at characters 8 through 18 (end 19 is exclusive) whatever the text
        // says. The tip must therefore be at least 19 characters long or setSpan throws; the color
        // comes from the key_red resource.
        style.setSpan(new ForegroundColorSpan(DeviceUtil.getResources().getColor(ResourceIds.ColorResources.key_red)),8,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(style);
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==ResourceIds.IdResources.iv_close){
            dismiss();
        }else if(v.getId()==ResourceIds.IdResources.tv_tologin){
            UserManager.openLoginActivity(context);
            dismiss();
        }
    }
}
