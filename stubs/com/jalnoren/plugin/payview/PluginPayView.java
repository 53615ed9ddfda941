/* Stand-in for the billing SDK's pay screens (not paid). */
package com.jalnoren.plugin.payview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.app.App;

/**
 * Stand-in for the billing SDK's pay screens: a plain "not paid" banner and screen, no store.
 */
public class PluginPayView extends Activity {

    public static void showRemoveBanner() {
        final Activity a = App.get().curActivity;
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView banner = label(a, "Remove ads: not paid");
                banner.setOnClickListener(v -> showPayActivity(""));
                a.addContentView(banner, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
            }
        });
    }

    public static void showPayActivity(String vlink) {
        Activity a = App.get().curActivity;
        a.startActivity(new Intent(a, PluginPayView.class).putExtra("vlink", vlink));
    }

    private static TextView label(Activity a, String text) {
        TextView v = new TextView(a);
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(label(this, "Not paid: no store in this build\n" + getIntent().getStringExtra("vlink")));
    }
}
