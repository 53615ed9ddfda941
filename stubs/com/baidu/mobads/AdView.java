/*
 * Stand-in for the Baidu mobads SDK (not served by any registry): a banner that shows a plain
 * placeholder for its ad place once the app id is set.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private static String appSid;

    public AdView(Context context, String adPlaceId) {
        super(context);
        setText("Baidu ad " + adPlaceId);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(51, 102, 255));
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setVisibility(TextUtils.isEmpty(appSid) ? INVISIBLE : VISIBLE);
    }
}
