/*
 * Asks the user to confirm leaving: the exit button calls listener.confirm and then dismisses,
 * while cancel only dismisses. The back key also closes the dialog without calling the listener.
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

/**
 * Description：退出弹窗
 */

public class ExitDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView cancelButton;
    private TextView exitButton;
    private ExitListener listener;


    public ExitDialog(@NonNull Context context, ExitListener listener) {
        super(context, ResourceIds.StyleResources.Common_Dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.dialog_exit);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        cancelButton = (TextView) findViewById(ResourceIds.IdResources.tv_cancel);
        exitButton = (TextView) findViewById(ResourceIds.IdResources.tv_exit);
        cancelButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Chooses the action by view id; both buttons share this handler.
        if (v.getId() == ResourceIds.IdResources.tv_cancel) {
            dismiss();
        } else if (v.getId() == ResourceIds.IdResources.tv_exit) {
            // listener must be non-null when exit is tapped; confirm runs before the dialog is
            // dismissed.
            listener.confirm();
            dismiss();
        }
    }

    public interface ExitListener {
        void confirm();
    }
}
