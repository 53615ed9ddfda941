/* Stand-in for the Tencent Beacon statistics SDK (not served by any registry). */
package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

public class UserAction {
    public static boolean inited;

    public static void initUserAction(Context context) {
        inited = context != null;
        Log.i("UserAction", "init " + inited);
    }
}
