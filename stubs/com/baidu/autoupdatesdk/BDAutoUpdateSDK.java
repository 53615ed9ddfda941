/*
 * Stand-in for Baidu's auto-update SDK (not served by any registry): the update service's offer
 * is the field "offer" (none by default); it counts as an update when its version code is above
 * the installed one. The update UI is a plain dialog naming the download URL.
 */
package com.baidu.autoupdatesdk;

import android.app.AlertDialog;
import android.content.Context;

public class BDAutoUpdateSDK {
    public static AppUpdateInfo offer;

    private static AppUpdateInfo newer(Context context) {
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return offer != null && offer.getVersionCode() > installed ? offer : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
        AppUpdateInfo info = newer(context);
        if (info != null) {
            new AlertDialog.Builder(context).setTitle("Update").setMessage(info.getAppUrl())
                    .setPositiveButton(android.R.string.ok, null).show();
        }
        callback.onCheckComplete();
    }

    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
        callback.onCheckUpdateCallback(newer(context), null);
    }
}
