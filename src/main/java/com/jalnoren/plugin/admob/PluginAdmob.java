/*
 * Shows Google Mobile Ads for the host activity in two forms: a banner that addAd creates once and
 * later only shows or hides, and a native express ad that loadNativeAd requests in advance and
 * showNativeAdImage places inside a full-screen NativeAdView. The listener's load result, kept in
 * isNativeAdImageLoadSuccess, decides whether that view holds the ad or a fallback button that
 * opens a recommended app. Closing the ad through onComplete or onCloseAd tells the game, by a
 * native notification or through Unity's UnitySendMessage, then destroys the native view and loads
 * a fresh one. View work is posted with runOnUiThread.
 */
package com.jalnoren.plugin.admob;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.callback.CompleteListener;
import com.jalnoren.interfaces.INativeAd;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.GoogleAdManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.ad.AdOverlayManager;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.ReflectionHelper;
import com.jalnoren.util.StringUtil;
import com.jalnoren.widgets.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

public class PluginAdmob extends BBPlugin implements INativeAd, CompleteListener {

    /**
     * Banner built by the first addAd call; later calls reuse it, and removeAd only hides it.
     */
    private AdView mAdview;

    // 广告参数
    public static float SCALE_AD = 0.85f;// 广告大小缩放比例
    /**
     * loadNativeAd overwrites BASE_WIDTH and BASE_HEIGHT with 640 and 960 when the screen is
     * vertical; since they are static, the swap then holds for every instance.
     */
    public static int BASE_WIDTH = 960;// 基准宽度
    public static int BASE_HEIGHT = 640;// 基准高度
    public static int AD_WIDTH = 0;// 广告宽
    public static int AD_HEIGHT = 0;// 广告高
    public static float AD_WIDTH_UNIT = 0;// 广告宽度位置 单位
    public static float AD_HEIGHT_UNIT = 0;// 广告高度位置 单位
    private RelativeLayout mRelativeLayout;
    /**
     * Native express ad view, replaced by each loadNativeAd call and destroyed in onCloseAd before
     * the next load.
     */
    private NativeExpressAdView mNativeView;
    private NativeAdView mBBNativeAdView;
    /**
     * Set true by the listener's onAdLoaded and false by onAdFailedToLoad; showNativeAdImage reads
     * it to choose between the ad and the fallback button.
     */
    private boolean isNativeAdImageLoadSuccess;
    /**
     * Time in milliseconds when showNativeAdImage last displayed a loaded native ad.
     */
    private long lastTime;

    @Override
    public void onCreate() {
        // Starts false, so a show before any load result uses the fallback button.
        isNativeAdImageLoadSuccess = false;
        // Putting the constant first keeps a missing metadata value from throwing; only the
        // "native" ad type preloads an ad here.
        if ("native".equals(App.get().METADATA.getString(Const.GOOGLE_AD_TYPE))) {
            loadNativeAd();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * 添加广告条
     */
    public void addAd(final Integer layout) {
        // Runs on the UI thread because it creates and attaches views. The layout argument is used
        // only on the first call, when the banner is built; later calls just make the existing
        // banner visible again.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdview == null) {
                    String id = App.get().METADATA.getString("and_admob");
                    id = StringUtil.swapLastTwoChars(id);
                    mAdview = new AdView(mActivity);
                    mAdview.setAdUnitId(id);
                    mAdview.setAdSize(AdSize.BANNER);
                    AdRequest mAdRequest = new AdRequest.Builder()
                            .build();
                    mAdview.loadAd(mAdRequest);
                    // With the camera plugin registered, the banner is added to the WindowManager
                    // as its own window with window layout params; otherwise it joins the
                    // activity's content view.
                    if (PluginRegistry.getInstance().hasPlugin("com.jalnoren.plugin.camera.PluginCamera")) {
                        WindowManager mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                        mWindowManager.addView(mAdview, AdKeyUtil.getWindowLayoutParams(layout));
                    } else {
                        mActivity.addContentView(mAdview, AdKeyUtil.getLayoutParams(layout));
                    }
                } else {
                    mAdview.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 去除广告
     */
    public void removeAd() {
        // Hides with GONE instead of removing, so the view keeps its place and the next addAd
        // shows it again without a new request.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdview != null) {
                    mAdview.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reports native ad load results; a successful load also tells GoogleAdManager and
     * AdOverlayManager that an ad is ready.
     */
    class NativeExpressAdViewListener extends AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            isNativeAdImageLoadSuccess = true;
            GoogleAdManager.get().setAdmobSuccess();
            AdOverlayManager.getInstance().setVideoReady(true);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            isNativeAdImageLoadSuccess = false;
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    }

    private void loadNativeAd() {
        if (App.get().isScreenVertical) {
            BASE_WIDTH = 640;
            BASE_HEIGHT = 960;
        }

        String id4Video = App.get().METADATA.getString("and_admob_adunitid_video");
        id4Video = StringUtil.swapLastTwoChars(id4Video);
        // Each call builds a new view and a new request; the earlier view is not reused.
        mNativeView = new NativeExpressAdView(mActivity);
        mNativeView.setAdUnitId(id4Video);

        // Sizes are in pixels, taken from the game height with integer division. Example with
        // gameHight 1000: frameH 900, contentH 900*158/208 = 683, contentW 683*94/55 = 1167.
        int frameH = App.get().gameHight * 9 / 10; // 广告框的高度10分之9 屏幕高
        int contentH = frameH * 158 / 208; // 容器高 208分之158 框高
        int contentW = contentH * 94 / 55; // 容器宽 按94:55比例

        // AdSize takes dp, so both sides go through DeviceUtil.pxToDp and then lose 10 more.
        int w = DeviceUtil.pxToDp(contentW) - 10;
        int h = DeviceUtil.pxToDp(contentH) - 10;

        mNativeView.setAdSize(new AdSize(w, h));
        // The listener is set before loadAd so the load result reaches isNativeAdImageLoadSuccess.
        mNativeView.setAdListener(new NativeExpressAdViewListener());

        // 发起广告请求
        AdRequest request = new AdRequest.Builder().build();
        mNativeView.loadAd(request);
    }

    @Override
    public void showNativeAd() {

    }

    @Override
    public void showNativeAdVideo() {

    }

    @Override
    public void showNativeAdImage() {
        // 创建一个带有特定布局参数的容器
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT); // 将视图定位在父类的中心

        // A new NativeAdView is built on each call, with this plugin as its listener; the field
        // keeps the latest one for removeAdVideo.
        mBBNativeAdView = new NativeAdView(mActivity);
        mBBNativeAdView.setAdType(NativeAdView.TYPE_VERTICAL);// 设置广告样式
        mBBNativeAdView.setOnAdListener(this);// 设置广告事件

        // 将该容器添加到界面中
        try {
            // runOnUiThread runs the task at once when already on the UI thread, so the catch then
            // covers addContentView too; from another thread it only covers posting the task.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.addContentView(mBBNativeAdView, params);
                }
            });
        } catch (Exception e) {
            AppLog.error("------------------------------");
            e.printStackTrace();
            AppLog.error("------------------------------");
        }

        // The loaded ad is used only if the listener reported success and the view exists;
        // onCloseAd sets mNativeView to null before reloading.
        if (isNativeAdImageLoadSuccess && mNativeView != null) {
            // Admob广告成功
            lastTime = System.currentTimeMillis();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mBBNativeAdView.getBottomAd().setBackgroundColor(Color.WHITE);
                        // 创建一个带有特定布局参数的容器
                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // 将视图定位在父类的中心
                        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        // A view can have only one parent; onCloseAd destroys this view and loads
                        // a new one, so a later show adds a fresh view.
                        mBBNativeAdView.getContentContainer().addView(mNativeView, params2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // In the loaded case the content button forwards clicks to
            // GoogleAdManager.clickAdVideo.
            Button button = mBBNativeAdView.getContentButton();
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoogleAdManager.get().clickAdVideo();
                }
            });
            // 展示google广告图片
            BBUmengAnalytics.get().sendEvent("cde88fa0333d4b769d83c981e7014eab", "admob");
        } else {
            // Fallback when no native ad is loaded: the button opens the recommended app if it is
            // installed, and otherwise asks the web view plugin to open its download page.
            Button button = mBBNativeAdView.getContentButton();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isInstalled = AppUtil.isAppInstalled("com.ralbetec.jalnoren.recommendInter");
                    if (isInstalled) {
                        AppUtil.openApp("com.ralbetec.jalnoren.recommendInter", false);
                    } else {
                        // 通过反射调用WebView插件的openLink方法
                        String mRecommendUrl = "http://openbox.mobilem.360.cn/index/d/sid/3302347";
                        String mRecommendAppKey = "com.ralbetec.jalnoren.recommendInter";
                        String mRecommendShortName = "宝宝巴士大全";
                        Integer mRecommendOpenType = 1;
                        Object plugin;
                        try {
                            // The web view plugin is looked up and called by reflection; openLink
                            // receives the URL, the package name, the short name twice and open
                            // type 1. A missing plugin does nothing, and failures are only logged.
                            plugin = PluginRegistry.getInstance().getPlugin("com.jalnoren.plugin.webview.PluginWebView");
                            if (null != plugin) {
                                try {
                                    ReflectionHelper.invokeMethod(plugin, "openLink", new Object[] {
                                            mRecommendUrl,
                                            mRecommendAppKey,
                                            mRecommendShortName,
                                            mRecommendShortName,
                                            mRecommendOpenType
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AppLog.error("[PluginWebView]openLink() reflect fail!");
                                }
                            }
                        } catch (Exception e1) {
                            AppLog.error("[PluginWebView] instance class fail!");
                            e1.printStackTrace();
                        }
                    }
                }
            });
            // 展示无图广告
            BBUmengAnalytics.get().sendEvent("2013ccd8ca2641a3af84c3e8252c27ed", "admob");
        }

        // 每次开广告 都调一次
        BBUmengAnalytics.get().sendEvent("3a44e4fa87e9420188a09e739b04c80e",
                App.get().channel);
    }

    @Override
    public boolean isNativeAdLoadSuccess() {
        // Only the image form reports a load state; this and isNativeAdVideoLoadSuccess always
        // return false.
        return false;
    }

    @Override
    public boolean isNativeAdVideoLoadSuccess() {
        return false;
    }

    @Override
    public boolean isNativeAdImageLoadSuccess() {
        return isNativeAdImageLoadSuccess;
    }

    /**
     * The video entry points reuse the native express ad: loading and showing go through
     * loadNativeAd and showNativeAdImage.
     */
    public void loadAdVideo() {
        loadNativeAd();
    }

    public void showAdVideo() {
        showNativeAdImage();
    }

    /**
     * The four arguments are ignored.
     */
    public void showCustomNativeAdImage(String a, String b, String c, String d) {
        showNativeAdImage();
    }

    public void removeAdVideo() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Detaches the NativeAdView from its parent on the UI thread; the field still
                // refers to it, and the native ad is neither destroyed nor reloaded here.
                if (mBBNativeAdView != null && mBBNativeAdView.getParent() != null) {
                    ((ViewGroup) mBBNativeAdView.getParent()).removeView(mBBNativeAdView);
                }
            }
        });
    }

    @Override
    public void onComplete() {
        // Completion is handled the same way as closing.
        onCloseAd();
    }

    @Override
    public void onCloseAd() {
        // Sends a close event with the channel, tells the game the ad closed, then destroys the
        // native view and requests a new one, so the next show has a fresh ad.
        BBUmengAnalytics.get().sendEvent("4122a74ce5654f59a71b9c3c32a89006",
                App.get().channel);
        try {
            // Non-Unity games get the CLS_NAD_IMG notification through CallNative on the UI
            // thread; Unity games get OnCloseAdvideo sent to the NativePluginEventHandler object
            // through a reflective UnitySendMessage call.
            if (!App.get().u3d) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CallNative.postNotification("CLS_NAD_IMG");
                    }
                });
            } else {
                ReflectionHelper.invokeStaticMethod("com.unity3d.player.UnityPlayer", "UnitySendMessage", new Object[] {
                        "NativePluginEventHandler", "OnCloseAdvideo", "close"
                });
            }
            // The old view is destroyed before loadNativeAd replaces the field; an exception
            // earlier in the try skips both this and the reload.
            if (mNativeView != null) {
                mNativeView.destroy();
                mNativeView = null;
            }
            loadNativeAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
