/*
 * Shows a centered two-button prompt: tapping the cancel text closes it, and tapping the other
 * calls the listener's onConfirm() and then closes it.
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

public class RecommendUpdateDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private TextView cancelView, exitView;
    private RecommendUpdateListener listener;

    /**
     * The listener must be non-null by the time the confirm text is tapped, since onClick calls it
     * unchecked.
     */
    public RecommendUpdateDialog(@NonNull Context context, RecommendUpdateListener listener) {
        super(context, ResourceIds.StyleResources.Common_Dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.dialog_recommendupdate);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        // Back cancels the dialog while outside touches do not; both routes close it without
        // calling onConfirm().
        setCancelable(true);
        // Both views must exist in dialog_recommendupdate and be TextViews, or the casts and
        // setOnClickListener calls below fail.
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
            listener.onConfirm();
            dismiss();
        }
    }


    public interface RecommendUpdateListener {
        void onConfirm();
    }
}
