/*
 * Implements slide-to-verify: dragging the seek bar to its maximum calls listener.checkPass, and
 * the dialog closes 200 ms later. Releasing the bar short of the maximum snaps it back to 0. The
 * close button dismisses without calling the listener.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jalnoren.plugin.parentcenter.ResourceIds;

/**
 * Description：校验弹窗
 */

public class CheckVcDialog extends Dialog {
    private Context context;
    private SeekBar seekBar;
    private ImageView closeButton;
    private CheckPassListener listener;

    /**
     * Set once the bar reaches its maximum; this stops the release handler from resetting the bar.
     */
    private boolean passed = false;
    public CheckVcDialog(@NonNull Context context, @NonNull CheckPassListener listener) {
        super(context, ResourceIds.StyleResources.Common_Dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.dialog_checkvc);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        seekBar = (SeekBar) findViewById(ResourceIds.IdResources.sb_verification);
        closeButton = (ImageView) findViewById(ResourceIds.IdResources.iv_close);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Checks the bar's own progress against its maximum, so any change that lands on
                // the maximum counts, whether or not the user made it.
                if (seekBar.getProgress() == seekBar.getMax()) {
                    passed = true;
                    listener.checkPass();
                    dismissDelayed();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps back only when verification has not passed; for example, letting go at 70
                // of 100 resets the bar to 0.
                if (!passed && seekBar.getProgress() != seekBar.getMax()) {
                    seekBar.setProgress(0);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Posted on the seek bar, so the dismiss runs on the UI thread 200 ms after the pass.
     */
    private void dismissDelayed() {
        seekBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 200);
    }

    /**
     * Called when the slider reaches its maximum.
     */
    public interface CheckPassListener {
        void checkPass();
    }
}
