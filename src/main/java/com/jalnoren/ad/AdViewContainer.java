/*
 * Keeps one banner ad row for the current activity as a singleton. setProvider() must come first:
 * it stores the provider and reads its two view-type ids, and setAdType() picks which of them
 * show() builds. The first showView() with a non-null view creates a horizontal row holding the ad
 * at the configured banner size plus, when PayBridge.shouldSkipPush() is true, a hidden remove-ads
 * button, and attaches it with the gravity's layout params; later calls only make the row visible
 * until destroy() drops it. Providers that also implement AdViewCallback get close, fallback and
 * reset notifications.
 */
package com.jalnoren.ad;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.pluginbase.R;
import com.jalnoren.pluginbridge.PayBridge;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.DeviceUtil;

/**
 * Banner 广告视图容器。负责管理和显示 Banner 广告视图。
 * 视图由 AdViewProvider 提供。
 */
public class AdViewContainer {

    /** 广告视图提供者 */
    private AdViewProvider provider;
    /** 广告视图容器（横向线性布局） */
    private LinearLayout container;
    /** 当前广告视图 */
    private View adView;
    /** 关闭广告按钮 */
    private TextView closeButton;
    /** 当前广告视图的类型标识 */
    private int adType;
    /** 第一种广告视图类型 */
    private int type01;
    /** 第二种广告视图类型 */
    private int type02;

    private static class InstanceHolder {
        private static final AdViewContainer instance = new AdViewContainer();
    }

    private AdViewContainer() {
    }

    public static AdViewContainer getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 当前为空实现。
     */
    public void pause() {
    }

    /**
     * 当前为空实现。
     */
    public void resume() {
    }

    /**
     * 当前为空实现。
     */
    public void hide() {
    }

    /**
     * 关闭广告。提供者实现 AdViewCallback 时触发关闭回调。
     */
    public void closeAd() {
        // Providers without the callback interface get no notification.
        if (provider != null && provider instanceof AdViewCallback) {
            ((AdViewCallback) provider).onClose();
        }
    }

    /**
     * 设置广告视图提供者。从 Provider 中获取两种广告视图类型。
     *
     * @param provider 广告视图提供者
     */
    public void setProvider(AdViewProvider provider) {
        this.provider = provider;
        // Read once here; later changes inside the provider are not picked up.
        type01 = provider.getAdView01Type();
        type02 = provider.getAdView02Type();
    }

    /**
     * 显示指定位置的广告视图。
     *
     * @param gravity 广告位置
     */
    public void show(final int gravity) {
        // An adType matching neither id builds nothing; if both ids are equal the first builder
        // wins.
        if (adType == type01) {
            showView(provider.buildAdView01(), gravity);
        } else if (adType == type02) {
            showView(provider.buildAdView02(), gravity);
        }
    }

    /**
     * 在 Activity 上显示广告视图。创建容器布局并根据提供者类型配置视图。
     *
     * @param view    广告视图
     * @param gravity 广告位置
     */
    private void showView(View view, final int gravity) {
        // The activity current at call time is also the one the row is attached to.
        final Activity activity = App.get().getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the row already exists only visibility changes: the new view is stored in
                // adView but not added to the row.
                adView = view;
                if (adView != null) {
                    if (container == null) {
                        container = new LinearLayout(activity);
                        container.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        container.setLayoutParams(containerParams);
                        // The ad gets a fixed dp size regardless of what the view itself requests.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtil.dpToPx(Const.BANNER_WIDTH), DeviceUtil.dpToPx(Const.BANNER_HEIGHT));
                        container.addView(adView, params);

                        if (PayBridge.shouldSkipPush()) {
                            container.addView(createCloseButton(activity));
                        }

                        container.bringToFront();
                        activity.addContentView(container, AdKeyUtil.getLayoutParams(gravity));

                    } else {
                        container.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null view with adType 3 and a callback provider triggers onFallback; other
                    // types simply show nothing.
                    if (adType == 3 && provider != null
                            && provider instanceof AdViewCallback) {
                        ((AdViewCallback) provider).onFallback();
                    }
                }
            }
        });
    }

    /**
     * 创建关闭广告按钮。竖屏且非大屏时使用竖版样式。
     *
     * @param activity Activity
     * @return 关闭按钮 TextView
     */
    private TextView createCloseButton(Activity activity) {
        // Built once and reused, starting hidden until reportCloseButtonShown() makes it visible.
        if (closeButton == null) {
            closeButton = new TextView(activity);
            closeButton.setVisibility(View.GONE);
            AppLog.logTestError("isTablet = " + DeviceUtil.isLargeScreen());
            int h = DeviceUtil.dpToPx(50);
            DeviceUtil.setBackgroundResource(closeButton, R.drawable.ic_close_ad);
            int leftPadding = DeviceUtil.dpToPx(4);
            int w;
            // 竖版关闭按钮样式调整
            if (App.get().isPortrait && !DeviceUtil.isLargeScreen()) {
                // Narrower portrait button: if 50 dp is 150 px, width is 150 * 50 / 60 = 125 px
                // while height stays 150.
                w = DeviceUtil.dpToPx(50) * 50 / 60;
                DeviceUtil.setBackgroundResource(closeButton, R.drawable.ic_close_ad_v);
                leftPadding = 0;
            } else {
                w = h;
            }
            LinearLayout.LayoutParams closeBtnParams = new LinearLayout.LayoutParams(w, h);
            closeBtnParams.setMargins(leftPadding, 0, 0, 0);
            closeButton.setLayoutParams(closeBtnParams);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayBridge.showRemoveBanner();
                }
            });
        }
        return closeButton;
    }

    /**
     * 上报关闭广告按钮曝光事件。
     */
    public void reportCloseButtonShown() {
        if (closeButton != null) {
            // The exposure event is sent on every call, even if the button is already visible.
            UmengAnalytics.getInstance().sendEvent("637A2D2C65347CC1C042479171C272AB", "关闭广告按钮曝光");
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏关闭广告按钮。
     */
    public void hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 销毁 Banner 广告视图。移除所有广告视图和容器。
     */
    public void destroy() {
        // With no ad view or no row, a callback provider with adType 3 gets onReset instead.
        if (adView != null && container != null) {
            container.setVisibility(View.GONE);
            // removeAllViews detaches the cached close button, so a later rebuild can add it to
            // the new row.
            container.removeAllViews();
            container.destroyDrawingCache();
            // The row is hidden and emptied but stays in the activity's content view; dropping the
            // reference makes the next showView build a fresh one.
            container = null;
        } else if (adType == 3 && provider != null
                && provider instanceof AdViewCallback) {
            ((AdViewCallback) provider).onReset();
        }
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * 广告视图提供者接口。
     */
    public static interface AdViewProvider {
        int getAdView01Type();

        int getAdView02Type();

        View buildAdView01();

        View buildAdView02();
    }

    /**
     * 广告视图回调接口。用于广告关闭和回退时的回调。
     */
    public static interface AdViewCallback extends AdViewProvider {
        void onFallback();

        void onClose();

        void onReset();
    }
}
