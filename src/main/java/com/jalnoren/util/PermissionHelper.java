/*
 * Checks and requests runtime permissions, treating every permission as granted below Android M,
 * where permissions are granted at install.
 */
package com.jalnoren.util;

import android.content.pm.PackageManager;
import android.os.Build;

import com.jalnoren.app.App;

public class PermissionHelper {

    public static boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || App.getInstance().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission(permission)) {
            // The outcome arrives later in the activity's permission result callback, tagged with
            // requestCode.
            App.getInstance().activity.requestPermissions(new String[] {permission}, requestCode);
        }
    }
}
