/*
 * Shows a native alert dialog for Unity callers and reports which button was pressed through the
 * one-method OnClickListener. The dialog is built inside runOnUiThread on
 * UnityPlayer.currentActivity, because dialogs must be created on the UI thread while the call
 * arrives from Unity's thread.
 */
package com.ralbetec.jalnoren.plugins;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

/**
 * Unity 提示插件
 */

public class PluginAlertDialog {

    /**
     * Receives the DialogInterface button constant, so the positive button arrives as
     * DialogInterface.BUTTON_POSITIVE and the negative one as BUTTON_NEGATIVE.
     */
    public interface OnClickListener {
        void onClick(int which);
    }

    /**
     * 提示框，可传入标题、提示信息、确认按钮、取消按钮
     */
    public static void showAlertDialog(final String title, final String message, final CharSequence positiveMsg, final CharSequence negativeMsg, final OnClickListener listener) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(UnityPlayer.currentActivity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveMsg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null listener is allowed; the dialog still closes on either
                                // button, it just reports nothing.
                                if (null != listener) {
                                    listener.onClick(which);
                                }
                            }
                        });
                // The negative button is added only for a non-null, non-empty label, so passing
                // null or "" gives a dialog with one button.
                if (negativeMsg != null && !negativeMsg.equals("")) {
                    dialogBuilder.setNegativeButton(negativeMsg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (null != listener) {
                                listener.onClick(which);
                            }
                        }
                    });
                }
                dialogBuilder.show();
            }
        });
    }


}
