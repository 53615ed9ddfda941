/* Stand-in for the WeChat business web view plugin. */
package com.jalnoren.plugin.wxbusiness;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.util.AppLog;

/**
 * Stand-in for the WeChat business web view: a plain placeholder where the WeChat page would be.
 */
public class PluginWXBusiness extends BasePlugin {

    public View view;

    public void showWXWebView(Integer left, Integer top, Integer width, Integer height) {
        removeWebViewFromGame();
        TextView v = new TextView(activity);
        v.setText("WeChat");
        v.setBackgroundColor(Color.LTGRAY);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        activity.addContentView(v, lp);
        view = v;
    }

    public void removeWebViewFromGame() {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }

    public void update4WX() {
        AppLog.info("[PluginWXBusiness] no WeChat, nothing to update");
    }
}
