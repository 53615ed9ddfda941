/*
 * Shows a centered prompt with two text buttons: the cancel one just closes it, and the other
 * calls confirm() on the listener and then closes it.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ResourceIds;

public class RecommendDownloadDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private TextView cancelView, exitView;
    private RecommendDownloadListener listener;

    /**
     * The listener must not be null, because onClick calls confirm() on it directly.
     */
    public RecommendDownloadDialog(@NonNull Context context, RecommendDownloadListener listener) {
        super(context, ResourceIds.StyleResources.Common_Dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog_recommenddownload layout must contain tv_cancel and tv_exit, which are looked
        // up and cast to TextView below.
        setContentView(ResourceIds.LayoutResources.dialog_recommenddownload);
        getWindow().setGravity(Gravity.CENTER);
        // Outside touches are ignored but back still cancels; cancelling by either route skips the
        // listener.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        cancelView= (TextView) findViewById(ResourceIds.IdResources.tv_cancel);
        exitView = (TextView) findViewById(ResourceIds.IdResources.tv_exit);
        cancelView.setOnClickListener(this);
        exitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==ResourceIds.IdResources.tv_cancel){
            dismiss();
        }else if(v.getId()==ResourceIds.IdResources.tv_exit){
            // The callback runs before dismiss, so the dialog is still showing while it runs.
            listener.confirm();
            dismiss();
        }
    }


    public interface RecommendDownloadListener {
        void confirm();
    }
}
