/*
 * Shows a centered prompt with two text buttons: tapping the cancel text only closes it, while
 * tapping the other text calls the listener's confirm() and then closes it.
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

public class JoinQqGroupDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private TextView cancelView, exitView;
    private JoinQqGroupListener listener;

    /**
     * The listener must be non-null whenever the second button can be tapped, because onClick
     * calls it without checking.
     */
    public JoinQqGroupDialog(@NonNull Context context, JoinQqGroupListener listener) {
        super(context, ResourceIds.StyleResources.Common_Dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.dialog_joinqqgroup);
        getWindow().setGravity(Gravity.CENTER);
        // A touch outside the window leaves the dialog open, but the back key still cancels it
        // because setCancelable is true; neither path calls the listener.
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
            listener.confirm();
            dismiss();
        }
    }


    public interface JoinQqGroupListener {
        void confirm();
    }
}
