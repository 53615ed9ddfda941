package com.jalnoren.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * Toast工具类
 */
public class ToastUtil {
	/**
	 * A single Toast is reused across calls, so a new message replaces the one on screen instead
	 * of queueing behind it.
	 */
	private static Toast currentToast;

	/**
	 * 在UI主线程中显示Toast.
	 */
	public static void showToastOnUiThread(final String msg){
		// With no current activity, the toast is posted to the main looper. The branch
		// that follows moves the work to the UI thread through the activity.
		if (App.get().currentActivity == null) {  
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(App.get(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {  
            // These toasts are always newly created, so they do not go through currentToast and
            // cancelToast cannot dismiss them.
            App.get().currentActivity.runOnUiThread(new Runnable() {  
                public void run() {  
                    Toast.makeText(App.get(), msg, Toast.LENGTH_SHORT).show();  
                }  
            });  
        }
	}
	public static void showLongToastOnUiThread(final String msg){
		if (App.get().currentActivity == null) {  
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(App.get(), msg, Toast.LENGTH_LONG).show();
                }
            });
        } else {  
            App.get().currentActivity.runOnUiThread(new Runnable() {  
                public void run() {  
                    Toast.makeText(App.get(), msg, Toast.LENGTH_LONG).show();  
                }  
            });  
        }
	}
	/**
	 * 显示提示信息 (用户资源ID).
	 * 
	 * @param context
	 *            context
	 * @param msgResId
	 *            文本资源ID.
	 * @param duration
	 *            显示持续时间.
	 */
	public static void showToastByResId(Context context, int msgResId,
			int duration) {
		String msg = context.getString(msgResId);
		showOrUpdateToast(context, msg, duration);
	}

	/**
	 * 显示提示信息 (快速显示方式).
	 * 
	 * @param msg
	 *            文本字符串.
	 */
	public static void showShortToast(String msg) {
		showOrUpdateToast(App.get(), msg, Toast.LENGTH_SHORT);
	}
	public static void showLongToast(String msg){
		showOrUpdateToast(App.get(), msg, Toast.LENGTH_LONG);
	}

	/**
	 * 显示提示.
	 * 
	 * @param context
	 *            context.
	 * @param msg
	 *            String.
	 * @param duration
	 *            显示时间.
	 */
	private static void showOrUpdateToast(Context context, String msg,
			int duration) {
		// The first call fixes the Context kept by the shared toast. Later calls only change its
		// text, so their context and duration arguments are ignored.
		if (null == currentToast) {
			currentToast = Toast.makeText(context, msg, duration);
		} else {
			currentToast.setText(msg);
		}
		currentToast.show();
	}

	/**
	 * 取消弹出.
	 */
	public static void cancelToast() {
		// Only cancels the shared toast. The toasts made by the showToastOnUiThread variants are
		// unaffected.
		if (null != currentToast) {
			currentToast.cancel();
		}
	}
}
