/*
 * Shows and hides a single banner ad view on the current activity, with bannerLayout as the state
 * the two methods share. showBanner wraps the given view in a horizontal LinearLayout that it
 * creates when needed, sizes the view at 320x50 dp and adds the container as content view, placed
 * by AdKeyUtil for the given type. hideBanner empties that container and drops the reference, so
 * the next showBanner builds a new one.
 */
package com.jalnoren.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.DeviceUtil;

/**
 * Banner 广告展示管理类
 * <p>
 * 负责管理 Banner 横幅广告的显示和隐藏。
 * Banner 广告通过 LinearLayout 容器管理，
 * 显示时在 UI 线程中添加视图。
 * <p>
 * 通过单例全局统一管理 Banner 广告状态。
 */
public class BannerManager {

    /**
     * Null means no container is held; non-null means one was attached to some activity by
     * showBanner.
     */
    private LinearLayout bannerLayout;

    private static class SingletonHolder {
        private static final BannerManager INSTANCE = new BannerManager();
    }

    public static BannerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 显示 Banner 广告
     *
     * @param view 广告视图
     * @param type 广告位置类型
     */
    public void showBanner(final View view, final int type) {
        final Activity activity = App.get().getCurrentActivity();
        // View changes must run on the UI thread, so the whole body is posted there; the activity
        // is read once, when showBanner is called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLog.logTestError("adview null ? " + (view == null));
                if (view != null) {
                    // Only the first call after creation or after hideBanner adds the view. Later
                    // calls just make the existing container visible again, and the view passed to
                    // them is not used.
                    if (bannerLayout == null) {
                        bannerLayout = new LinearLayout(activity);
                        bannerLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        bannerLayout.setLayoutParams(containerParams);
                        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                                DeviceUtil.dpToPx(320),
                                DeviceUtil.dpToPx(50));
                        bannerLayout.addView(view, viewParams);
                        AppLog.logTestError(App.get().channel + "==" + TextUtils.equals("A006", App.get().channel));
                        bannerLayout.bringToFront();
                        activity.addContentView(bannerLayout, AdKeyUtil.getBannerLayoutParams(type));
                    } else {
                        bannerLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 隐藏 Banner 广告
     */
    public void hideBanner() {
        // The container is hidden and emptied but stays attached to its activity; nulling the
        // field is what makes the next showBanner create and attach a fresh one.
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
            bannerLayout.removeAllViews();
            bannerLayout.destroyDrawingCache();
            bannerLayout = null;
        }
    }

}
