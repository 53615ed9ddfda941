/*
 * Stand-in for Umeng's game analytics entry point: remembers that it was initialised.
 */
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    public static Context context;

    public static void initUnity(Context c) {
        context = c;
    }
}
