/*
 * Asks the user to confirm a download over the network. The tip text is built from a string
 * resource with the given size filled in, and part of it is shown in red. Either button reports to
 * the optional listener and then closes the dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ResourceIds;

public class NetTipDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private NetTipListener listener;
    private String title;
    private String size;

    public NetTipDialog(@NonNull Context context, String title,String size, NetTipListener listener) {
        super(context, ResourceIds.StyleResources.Common_Dialog);
        this.context = context;
        this.title = title;
        this.size = size;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.dialog_nettip);
        TextView tvCancel = (TextView) findViewById(ResourceIds.IdResources.tv_cancel);
        TextView tvConfirm = (TextView) findViewById(ResourceIds.IdResources.tv_confirm);
        TextView tipTxt = (TextView) findViewById(ResourceIds.IdResources.tv_tip);
        // The size argument fills the format placeholder of the netdowload_tip resource.
        String tip = getContext().getString(ResourceIds.StringResources.netdowload_tip,size);

        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        // The red span runs from just after the last 耗约 up to, but not including, the last 流量. For
        // example, with 耗约 at index 4 and 流量 at index 10, it covers indexes 6 to 9. Both markers
        // must appear, with 耗约 first, or the range passed to setSpan is invalid.
        int start = tip.lastIndexOf("耗约")+2;
        int end = tip.lastIndexOf("流量");
        style.setSpan(new ForegroundColorSpan(0xffff0000),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTxt.setText(style);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    public interface NetTipListener{
        void onConfirm();
        void onCancel();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==ResourceIds.IdResources.tv_cancel){
            // A null listener is allowed here: the callback is skipped and the dialog still
            // closes.
            if(listener!=null)listener.onCancel();
            dismiss();
        }else if(v.getId()==ResourceIds.IdResources.tv_confirm){
            if(listener!=null)listener.onConfirm();
            dismiss();
        }
    }
}
