/*
 * Runs a full-screen native ad overlay as a lazily created singleton. show() stamps a start time,
 * asks the Vungle plugin whether an ad is prepared when running under Unity, then on the main
 * activity's UI thread reads the configured ad type and, for "native", picks Vungle, then Admob if
 * setVideoReady(true) was called, then its own placeholder overlay for one channel. The chosen
 * source is kept in adState, and close() dispatches on it to remove that source through a
 * reflected plugin call or to detach the overlay, then reports the close and the shown duration.
 * Plugins are resolved by class name through BBPluginManager and PluginRegistry.
 */
package com.jalnoren.ad;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.util.AppUtil;
import com.jalnoren.pluginbase.R;
import com.jalnoren.util.ReflectionHelper;
import com.jalnoren.widgets.AdFrameLayout;

/**
 * 原生广告浮层管理器。负责管理广告视图的显示、隐藏和关闭。
 * 支持 Vungle 和 Admob 等广告源。
 */
public class AdOverlayManager {

    /** 广告根布局 */
    private RelativeLayout adLayout;
    /** 占位图 */
    private ImageView placeholderImage;

    /** 广告类型 */
    private String adType;
    /** 当前展示的广告源，取值见 AdType */
    private int adState;
    /**
     * Set only through setBlocked; it is one of the conditions that make isAdActive() true.
     */
    private boolean blocked = false;
    private boolean nativeMode = false;
    /** Vungle 是否已就绪 */
    private boolean vungleReady = false;
    /**
     * Set from outside via setVideoReady; show() falls back to Admob only when this is true and
     * Vungle is not ready, and isAdActive() also reads it.
     */
    private boolean videoReady = false;
    /** 广告开始时间戳 */
    private long startTime;

    /**
     * The instance is built when getInstance() first touches this holder, and JVM class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static final AdOverlayManager instance = new AdOverlayManager();
    }

    private AdOverlayManager() {
    }

    public static AdOverlayManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 当前为空实现。
     */
    public void release() {
    }

    /**
     * 在 UI 线程读取广告类型；为原生广告且 Vungle 就绪时展示 Vungle，并上报事件。
     */
    public void show() {
        // Taken before the readiness check and the UI-thread hop, so the duration close() reports
        // includes both.
        startTime = System.currentTimeMillis();

        // 检测 Vungle 是否准备好
        if (App.get().isUnity) {
            // Checked on the calling thread before posting; outside Unity the field keeps whatever
            // value it already had, false at start.
            vungleReady = checkVungleReady();
        }

        // View creation and addContentView in buildLayout must run on the UI thread, so source
        // selection happens inside this Runnable.
        App.get().mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-read on every show; when the metadata has no such key the Bundle returns null
                // and nothing below runs, not even the analytics event.
                adType = App.get().metaData.getString(Const.GOOGLE_AD_TYPE);
                if ("native".equals(adType)) {
                    // Priority is Vungle, then Admob, then the own overlay; if none applies,
                    // adState keeps its previous value and close() acts on that.
                    if (vungleReady) {
                        adState = AdType.TYPE_VUNGLE;
                        showVungle();
                    } else if (videoReady) {
                        adState = AdType.TYPE_ADMOB;
                        showAdmob();
                    } else if ("A005".equals(App.get().channel)
                            && !AppUtil.isAppInstalled("com.ralbetec.jalnoren.recommendInter")) {
                        // The own overlay is built only for channel A005 when the promoted package
                        // is absent, and clicking it opens a link for that same package.
                        adState = AdType.TYPE_NONE;
                        buildLayout();
                    }
                    try {
                        // Sent for every native request, even when no source was selected.
                        UmengAnalytics.getInstance().sendEvent("5847f8c394aa4fdd84fbe54162d7667a", "native");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 检查 Vungle 广告是否准备就绪。
     *
     * @return 是否就绪
     */
    private boolean checkVungleReady() {
        // Looked up only in BBPluginManager; a missing plugin, a throwing call, or a null result
        // (which fails the Boolean unboxing and lands in the catch) all give false.
        Object pluginObject = BBPluginManager.get().getPlugin("com.jalnoren.plugin.vungle.PluginVungle");
        if (pluginObject != null) {
            try {
                return (Boolean) ReflectionHelper.invokeMethod(pluginObject, "prepareAd", new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 关闭广告浮层。移除当前广告视图并上报关闭事件。
     */
    public void close() {
        // Captured before removal so teardown is not counted; if show() never ran, startTime is 0
        // and the reported value is the raw current time.
        long endTime = System.currentTimeMillis();
        // Which source is removed depends on adState, which show() sets.
        if (adState == AdType.TYPE_VUNGLE) {
            removeVungle();
        } else if (adState == AdType.TYPE_ADMOB) {
            removeAdmob();
        } else if (adState == AdType.TYPE_BAIDU) {
            removeBaiduAd();
        } else {
            // Any other adState, including TYPE_NONE and the initial 0, detaches the own overlay.
            removeOverlay();
        }

        try {
            // Under Unity NativeBridge drops the label and sends action and data to the Unity
            // handler; otherwise all three go through JNI.
            NativeBridge.sendMessage("CLOSE_AD_CALLBACK",
                    "GLOBAL_CLOSE_AD_CALLBACK", "0");
            UmengAnalytics.getInstance().sendEvent("27e075a557a6457db28a707a188ee387", "native");
            long multime = endTime - startTime;
            // Milliseconds sent as a decimal string, e.g. start 1000 and end 4500 give "3500".
            UmengAnalytics.getInstance().sendEvent("e444ba9d833545d9a828cb53f1464a01", "" + multime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建广告布局层级。包括触摸阻断层、背景层、广告内容层、加载视图和关闭按钮。
     */
    private void buildLayout() {
        // createTouchBlocker already attaches the root to the activity, so each child appears as
        // soon as it is added.
        adLayout = createTouchBlocker();
        RelativeLayout bg = createBackground();
        RelativeLayout adView = createAdLayout();
        // Later children draw on top: background first, then ad content and loading view, and the
        // close button last so it stays above everything.
        adLayout.addView(bg);
        adLayout.addView(adView);
        adLayout.addView(createLoadingView());
        adLayout.addView(createCloseButton());
    }

    /**
     * 显示 Admob 广告
     */
    private void showAdmob() {
        showNativeAd("com.jalnoren.plugin.admob.PluginAdmob");
    }

    /**
     * 通过插件显示 Vungle 广告。
     */
    private void showVungle() {
        // Unlike removal, which goes through findPlugin, this looks only in BBPluginManager; an
        // absent plugin shows nothing and logs nothing.
        try {
            Object pluginObject = BBPluginManager.get().getPlugin("com.jalnoren.plugin.vungle.PluginVungle");
            if (pluginObject != null) {
                try {
                    ReflectionHelper.invokeMethod(pluginObject, "showAdVideo", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[com.jalnoren.plugin.vungle.PluginVungle]showVungle() fail!");
                }
            }

        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 移除 Vungle 广告。
     */
    private void removeVungle() {
        removeVideo("com.jalnoren.plugin.vungle.PluginVungle");
    }

    /**
     * 显示 LoopMe 广告
     */
    private void showLoopme() {
        showNativeAd("com.jalnoren.plugin.loopme.PluginLoopme");
    }

    /**
     * 移除 LoopMe 广告
     */
    private void removeLoopme() {
        removeVideo("com.jalnoren.plugin.loopme.PluginLoopme");
    }

    /**
     * 移除 Admob 广告
     */
    private void removeAdmob() {
        removeVideo("com.jalnoren.plugin.admob.PluginAdmob");
    }

    /**
     * 移除百度广告
     */
    private void removeBaiduAd() {
        removeVideo("com.jalnoren.plugin.baiduad.PluginBaiduAd");
    }

    /**
     * 显示百度广告。
     */
    private void showBaiduAd() {
        showNativeAd("com.jalnoren.plugin.baiduad.PluginBaiduAd");
    }

    /**
     * 移除广告浮层。直接从父容器中移除广告根布局。
     */
    private void removeOverlay() {
        // A second call after removal finds no parent, so nothing is removed then.
        if (placeholderImage != null && adLayout.getParent() != null) {
            ((ViewGroup) adLayout.getParent()).removeView(adLayout);
        }
    }

    /**
     * 广告触摸阻断布局。拦截点击事件直到广告关闭。
     *
     * @return 阻断布局
     */
    public RelativeLayout createTouchBlocker() {
        // Full-screen layer added straight to the activity content, so every call stacks another
        // layer.
        RelativeLayout layout = new RelativeLayout(App.get().mainActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Consuming every touch keeps the views underneath from reacting while the overlay
                // is up.
                return true;
            }
        });
        App.get().mainActivity.addContentView(layout, lp);

        return layout;
    }

    public RelativeLayout createBackground() {
        RelativeLayout container = new RelativeLayout(App.get().mainActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
        container.setBackgroundColor(Color.BLACK);
        // Dimming strength: 0.6 alpha outside Unity, 0.9 under Unity.
        if (!App.get().isUnity) {
            container.setAlpha(0.6f);
        } else {
            container.setAlpha(0.9f);
        }

        return container;
    }

    /**
     * 创建居中的广告加载视图。
     *
     * @return 加载视图
     */
    public AdFrameLayout createLoadingView() {
        // Covers the whole content area, centred, which is larger than the ad layout that
        // createAdLayout insets by several units.
        AdFrameLayout loadView = new AdFrameLayout(App.get().mainActivity);
        RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(
                App.get().contentWidth,
                App.get().contentHeight);
        loadParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadView.setLayoutParams(loadParams);

        return loadView;
    }

    /**
     * 创建关闭按钮。支持横屏和竖屏不同尺寸。
     *
     * @return 关闭按钮布局
     */
    public RelativeLayout createCloseButton() {
        RelativeLayout layout = new RelativeLayout(App.get().mainActivity);
        int btnSize;
        // With unitWidth 10 the button is 250 px square in portrait and 60 px in landscape.
        if (App.get().isPortrait) {
            btnSize = App.get().unitWidth * 25;
        } else {
            btnSize = App.get().unitWidth * 6;
        }
        // 按钮位于右上角
        float x;
        float y;
        // Unity portrait puts the button just above a vertically centred box of height
        // contentHeight minus 9 unitHeight: screenHeight 1920, contentHeight 1000, unitHeight 10
        // and btnSize 250 give 960 - 455 - 250 = 255.
        if (App.get().isUnity && App.get().isPortrait) {
            x = App.get().unitWidth * 15;
            y = App.get().screenHeight / 2
                    - (App.get().contentHeight - App.get().unitHeight * 9) / 2
                    - btnSize;
        } else {
            // Other cases use fixed unit margins from the top-right corner, plus the offsets when
            // not full screen, e.g. unitWidth 10 and offsetX 40 give a right margin of 120.
            if (App.get().isFullScreen) {
                x = App.get().unitWidth * 8;
                y = App.get().unitWidth * 5;
            } else {
                x = App.get().unitWidth * 8
                        + App.get().offsetX;
                y = App.get().unitWidth * 6
                        + App.get().offsetY;
            }
        }

        RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(
                btnSize,
                btnSize);
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The button is anchored top-right, so x is a right margin; both margins are truncated to
        // int.
        closeBtnParams.rightMargin = (int) x;
        closeBtnParams.topMargin = (int) y;
        layout.setBackgroundResource(R.drawable.use_ad_close_btn);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping runs the same close path as an external close(), so the close callback
                // and analytics fire here too.
                AdOverlayManager.getInstance().close();
            }
        });
        layout.setLayoutParams(closeBtnParams);

        return layout;
    }

    /**
     * 上报广告点击事件。
     */
    public void reportClick() {
        // Called from the ad layout's click handler only after openLink returned without throwing.
        UmengAnalytics.getInstance().sendEvent("2cc1fc63a1814ae4ad5b6a8eee7f1df2", "native");
    }

    /**
     * 创建广告展示布局。包含占位图和点击事件处理。
     *
     * @return 广告布局
     */
    public RelativeLayout createAdLayout() {
        // The image box is inset from the content area: contentWidth 1000 with unitWidth 10 gives
        // 920; height loses 10 unitHeight in landscape and 15 in portrait.
        int bgImgWidth = App.get().contentWidth
                - App.get().unitWidth * 8;
        int bgImgHeight = App.get().contentHeight
                - App.get().unitHeight * 10;

        // Assigning this field is what later lets removeOverlay() detach the overlay.
        placeholderImage = new ImageView(App.get().mainActivity);
        if (!App.get().isPortrait) {
            placeholderImage.setBackgroundResource(R.drawable.video_ad_default_a005);
        } else {
            placeholderImage.setBackgroundResource(R.drawable.video_ad_default_a005_vertical);
            bgImgHeight = App.get().contentHeight
                    - App.get().unitHeight * 15;
        }

        RelativeLayout layout = new RelativeLayout(App.get().mainActivity);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(bgImgWidth, bgImgHeight);
        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams eggParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // In landscape the image stops 10 unitHeight above the layout's bottom.
        if (!App.get().isPortrait) {
            eggParams.bottomMargin = App.get().unitHeight * 10;
        }
        placeholderImage.setLayoutParams(eggParams);

        layout.addView(placeholderImage);
        layout.setLayoutParams(imgParams);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A fresh webview plugin instance is created through reflection on every
                    // click, with the promoted package name among openLink's arguments.
                    Object webObject = ReflectionHelper.newInstance("com.jalnoren.plugin.webview.PluginWebView");
                    ReflectionHelper.invokeMethod(webObject, "openLink", new Object[]{"", "com.ralbetec.jalnoren.recommendInter", "", "", 1});

                    // Any exception from the two reflected calls skips the click report.
                    AdOverlayManager.getInstance().reportClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return layout;
    }

    public void enableNativeMode() {
        this.nativeMode = true;
    }

    public void setVideoReady(boolean videoReady) {
        this.videoReady = videoReady;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * 判断广告是否处于活跃状态。
     *
     * @return 是否活跃
     */
    public boolean isAdActive() {
        // vungleReady here reflects the last show() under Unity, not a fresh query; use
        // isVungleReady() for a live answer.
        return com.jalnoren.util.AppUtil.isAdFree() || vungleReady || videoReady || blocked;
    }

    /**
     * 判断 Vungle 广告是否就绪。
     *
     * @return 是否就绪
     */
    public boolean isVungleReady() {
        // Queries the plugin on every call instead of using the cached flag; as in
        // checkVungleReady, any failure or a null result ends in false.
        try {
            Object pluginObject = BBPluginManager.get().getPlugin("com.jalnoren.plugin.vungle.PluginVungle");
            if (pluginObject != null) {
                try {
                    return (Boolean) ReflectionHelper.invokeMethod(pluginObject, "prepareAd", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[com.jalnoren.plugin.vungle.PluginVungle]isVunglePrepare() fail!");
                }
            }

        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 通用的原生广告图片显示方法。
     * 通过反射调用插件的 showNativeAdImage 方法。
     *
     * @param className 插件类名
     */
    private void showNativeAd(String className) {
        try {
            // A missing plugin is skipped silently; only a throwing showNativeAdImage is logged
            // with the class name.
            Object pluginObject = findPlugin(className);
            if (pluginObject != null) {
                try {
                    ReflectionHelper.invokeMethod(pluginObject, "showNativeAdImage", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[" + className + "]showNativeAdImage() fail!");
                }
            }

        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /** Plugins of both generations: Vungle and Admob are BBPlugins, the others LifecycleBase. */
    private Object findPlugin(String className) {
        Object p = BBPluginManager.get().getPlugin(className);
        // BBPluginManager wins when both hold a plugin of that name; null when neither does.
        return p != null ? p : PluginRegistry.getInstance().getPlugin(className);
    }

    /**
     * 通用的视频广告移除方法。
     * 通过反射调用插件的 removeAdVideo 方法。
     *
     * @param className 插件类名
     */
    private void removeVideo(String className) {
        try {
            Object pluginObject = findPlugin(className);
            if (pluginObject != null) {
                try {
                    // Removal is left entirely to the plugin; this manager holds no view reference
                    // for plugin-shown ads.
                    ReflectionHelper.invokeMethod(pluginObject, "removeAdVideo", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[" + className + "]removeAdVideo() fail!");
                }
            }

        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 广告类型常量。
     */
    public class AdType {
        /**
         * Values stored in adState; close() handles VUNGLE, ADMOB and BAIDU through plugins and
         * treats every other value as the own overlay.
         */
        public static final int TYPE_NONE = 0;
        public static final int TYPE_LOOPME = 1;
        public static final int TYPE_ADMOB = 2;
        public static final int TYPE_VUNGLE = 3;
        public static final int TYPE_BAIDU = 4;
    }

    /**
     * 广告状态常量。
     */
    public class AdState {
        public static final int STATE_NONE = 0;
        public static final int STATE_ACTIVE = 1;
    }
}
