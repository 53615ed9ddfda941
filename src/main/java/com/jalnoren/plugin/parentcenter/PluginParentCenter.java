/*
 * Engine plugin for the parent center. It runs the login check and the rest data sync at creation.
 * On request it starts ParentCenterActivity on a tab, adds a tap-to-open icon to the current
 * activity, refreshes the WeChat tab of an open center, or reports whether a red dot is due.
 * Starts go through App, and view changes are posted to the UI thread of App.get().curActivity.
 */
package com.jalnoren.plugin.parentcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.plugin.parentcenter.api.ParentCenterConfig;
import com.jalnoren.plugin.parentcenter.api.RestSyncManager;
import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;

/** The parent-center plugin that ParentCenterBridge calls: opens the tabbed parent center. */
public class PluginParentCenter extends BasePlugin {

    /** At start an expired login is cleared and the sign of the image URLs is fetched. */
    @Override
    public void onCreate() {
        UserManager.checkLogin();
        RestSyncManager.syncRestData();
    }

    /** Opens the parent center on the tab "boon", "wechat" or "mine" (default boon). */
    public void showParentCenter(String tab) {
        Intent intent = new Intent(App.get(), ParentCenterActivity.class);
        // The start goes through App rather than an activity, which Android allows only with
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null tab, as sent by the entry icon, leaves the choice to the activity's default.
        intent.putExtra(ParentCenterConfig.turnMineKey, tab);
        App.get().startActivity(intent);
    }

    /** Puts the parent-center entry icon on the current screen. */
    public void addParentCenterImage() {
        final Activity activity = App.get().curActivity;
        // With no current activity there is nowhere to put the icon, so nothing is added.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView image = new ImageView(activity);
                image.setImageResource(R.drawable.iv_loginicon_default);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showParentCenter(null);
                    }
                });
                // 48 dp converted to pixels and used for both sides; for example, 144 px at
                // density 3.
                int size = ParentCenterUtils.dp2px(activity, 48);
                // Pinned to the top right corner of the content frame, above the views already
                // there.
                activity.addContentView(image, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
            }
        });
    }

    /** Refreshes the WeChat tab of an open parent center. */
    public void update4WeiXin() {
        final Activity activity = App.get().curActivity;
        // instanceof also rules out null, so nothing happens unless the parent center is the
        // current activity.
        if (activity instanceof ParentCenterActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ParentCenterActivity) activity).updateTab("wechat");
                }
            });
        }
    }

    /** True while the mine tab or the baby info has news the parent has not seen. */
    public Boolean showRedHint() {
        // Either red-dot flag alone is enough for the hint.
        return ParentCenterUtils.isMineRedDot() || ParentCenterUtils.isBabyInfoRedDot();
    }

}
