/*
 * Keeps this app's package name, version name and version code in static fields and starts update
 * checks through the auto-update SDK. onCreate copies the inherited lifecycle activity into
 * activity2 and reads the version, so it must run before selfUpdate or getUpdateInfo, which post
 * their work to that activity's UI thread. selfUpdate hands the check to the SDK's uiUpdateAction,
 * optionally under an indeterminate progress dialog. getUpdateInfo uses cpUpdateCheck and passes
 * only a URL back to the listener.
 */
package com.ralbetec.jalnoren.plugins;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ToastUtil;
import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.ralbetec.jalnoren.listeners.AppUpdateListener;

/**
 * 应用更新
 */

public class PluginAppUpdate extends LifecycleBase{

	/** TAG */
	private static final String TAG = "PluginAppUpdate";
	/**
	 * Static copy of the lifecycle activity so the static methods can reach it; it is null until
	 * onCreate runs, and those methods dereference it without a check.
	 */
	private static Activity activity2;
	// 包名
	private static String packageName = "";
	// 版本名称
	private static String versionName = "1.0";
	// 版本号
	private static int versionCode = 1;

	/**
	 * One dialog is created lazily and reused across calls to selfUpdate while the activity stays the same.
	 */
	private static ProgressDialog progressDialog;

	@Override
	public void onCreate() {
		activity2 = activity;
		readVersion();
	}

	/**
	 * Refreshes the three static fields from the package manager; if the lookup fails the previous
	 * values stay, which on first use are "1.0" and 1.
	 */
	private static void readVersion() {
		packageName = App.get().getPackageName();
		try {
			PackageInfo pi = App.get().getPackageManager().getPackageInfo(packageName, 0);
			versionName = pi.versionName;
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {

	}

	@Override
	protected void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestory() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onFinish() {

	}

	// 获取包名
	public static String getPackageName() {
		return packageName;
	}

	// 获取版本名称
	public static String getVersionName() {
		return versionName;
	}

	// 获取版本号
	public static int getVersionCode() {
		return versionCode;
	}

	// appupdate
	public static void selfUpdate(final int type, final boolean showProgress) {
		activity2.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The version is re-read on each update, so the getters reflect the installed
				// package again, replacing any values written by getUpdateInfo.
				readVersion();
				if (progressDialog == null || progressDialog.getOwnerActivity() != activity2) {
					progressDialog = new ProgressDialog(activity2);
					progressDialog.setIndeterminate(true);
				}
				if (showProgress) {
					progressDialog.show();
				}
				// 设置更新
				BDAutoUpdateSDK.uiUpdateAction(activity2, new UICheckUpdateCallback() {
					@Override
					public void onCheckComplete() {
						// The dialog is dismissed only when this call showed it; with showProgress
						// false, completion is silent.
						if (showProgress) {
							progressDialog.dismiss();
							ToastUtil.showLongToastOnUiThread("检查更新完成");
						}
					}
				});
			}
		});
	}

	public static void getUpdateInfo(final String packageName, final int versionCode, final String downloadUrl, final String md5, final int fileSize, final AppUpdateListener listener) {
		activity2.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// These overwrite the values read from the package manager, so the getters return
				// the caller's values until readVersion runs again.
				PluginAppUpdate.packageName = packageName;
				PluginAppUpdate.versionCode = versionCode;
				BDAutoUpdateSDK.cpUpdateCheck(activity2, new CPCheckUpdateCallback() {
					@Override
					public void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo, AppUpdateInfoForInstall appUpdateInfoForInstall) {
						// The listener receives the app URL, or "" when the SDK passes no update
						// info.
						if (appUpdateInfo != null) {
							listener.onCheckComplete(appUpdateInfo.getAppUrl());
						} else {
							listener.onCheckComplete("");
						}
					}
				});
			}
		});
	}

}
