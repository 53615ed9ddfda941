/*
 * Shows and removes a full-screen native ad, choosing at show time between a Vungle plugin, an
 * Admob plugin and a built-in default image. showAdVideo picks the source from readiness flags and
 * remembers it in adType, which removeAdVideo later uses to take down the same source before
 * notifying the native or Unity side. Plugins are found in BBPluginManager's registry and driven
 * by reflective calls by method name, with failures printed and swallowed. The default ad is built
 * from nested RelativeLayouts added straight onto the main activity, and init must run first so
 * the AD_FRAME sizes read by the close button are set.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.pluginbase.R;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.ReflectionHelper;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.widgets.AdFrameLayout;

/**
 * Description :googleAdmob广告
 */
public class GoogleAdManager {

    /**
     * 视频广告的打开状态
     */
    public static boolean showing = false;

    /**
     * Extra shrink factor applied in init; a new value takes effect only if set before init runs.
     */
    public static float SCALE_AD = 0.8f;

    private boolean admobSuccess = false;
    private String googleAdType;
    private RelativeLayout mRelativeLayout;
    private RelativeLayout mLayoutClose;

    private ImageView mDefaultAd;
    private boolean loopmeSuccess = false;
    private boolean vungleSuccess = false;
    /**
     * Set by init and zero until then; addBtnClose reads AD_FRAME_HEIGHT_UNIT when placing the
     * close button.
     */
    public static int AD_FRAME_WIDTH = 0;
    public static int AD_FRAME_HEIGHT = 0;
    public static int AD_FRAME_WIDTH_UNIT = 0;
    public static int AD_FRAME_HEIGHT_UNIT = 0;
    /**
     * Source chosen by the last showAdVideo; it stays at its previous value when no branch
     * matches, and removeAdVideo follows it.
     */
    private int adType;

    /**
     * Start time in milliseconds of the last showAdVideo, used to report how long the ad stayed
     * up.
     */
    private long lastTime;

    /**
     * Values for adType; removeAdVideo treats any value other than AD_VUNGLE and AD_ADMOB,
     * AD_LOOPME included, as the default ad.
     */
    public class AdType {
        public static final int AD_DEFAULT = 0;
        public static final int AD_LOOPME = 1;
        public static final int AD_ADMOB = 2;
        public static final int AD_VUNGLE = 3;
    }

    public class GoogleAdType {
        public static final int AD_TYPE_BANNER = 0;
        public static final int AD_TYPE_NATIVE = 1;
    }


    private GoogleAdManager() {
    }

    private static class GoogleAdManagerHolder {
        private static final GoogleAdManager INSTANCE = new GoogleAdManager();
    }

    public static GoogleAdManager get() {
        return GoogleAdManagerHolder.INSTANCE;
    }

    public void startUp() {
        init();
    }

    public void init() {
        // Worked example: if calcScaleFactor yields 1.0, the frame is 960*0.8 = 768 by 640*0.8 =
        // 512, and integer division gives units of 7 and 5, dropping the remainders.
        float SCALE = DeviceUtil.calcScaleFactor(960, 640, App.get().screenWidth, App.get().screenHight);
        AD_FRAME_WIDTH = (int) (960 * SCALE * SCALE_AD);
        AD_FRAME_HEIGHT = (int) (640 * SCALE * SCALE_AD);
        AD_FRAME_WIDTH_UNIT = AD_FRAME_WIDTH / 100;
        AD_FRAME_HEIGHT_UNIT = AD_FRAME_HEIGHT / 100;
    }


    /**
     * 显示广告大图
     */
    public void showAdVideo() {
        lastTime = System.currentTimeMillis();
        // Vungle readiness is queried on the caller's thread and only for Unity builds; otherwise
        // vungleSuccess keeps its earlier value.
        if (App.get().u3d) {
            vungleSuccess = vungleLoadSuccess();
        }
        App.get().mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the metadata value "native" does anything; any other or missing value
                // leaves the screen and showing untouched.
                googleAdType = App.get().METADATA.getString(Const.GOOGLE_AD_TYPE);
                if ("native".equals(googleAdType)) {
                    // Priority is Vungle, then Admob, then the built-in image for channel A005,
                    // which is skipped when the package checked by AppUtil.isInstalled is already
                    // present.
                    if (vungleSuccess) {
                        adType = AdType.AD_VUNGLE;
                        showVungleAd();
                    } else if (admobSuccess) {
                        adType = AdType.AD_ADMOB;
                        showAdmobAd();
                    } else if ("A005".equals(App.get().channel)) {
                        if (!AppUtil.isInstalled("com.ralbetec.jalnoren.recommendInter")) {
                            adType = AdType.AD_DEFAULT;
                            showDefaultAd();
                        }
                    }

                    // showing becomes true and the show event is sent whenever the type is native,
                    // even if none of the branches above displayed anything.
                    try {
                        showing = true;
                        BBUmengAnalytics.get().sendEvent("5847f8c394aa4fdd84fbe54162d7667a", "native");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private boolean vungleLoadSuccess() {
        BBPlugin vungle = BBPluginManager.get().getPlugin(BBPluginName.NAME_VUNGLE);
        if (vungle != null) {
            try {
                // A null or non-Boolean result from prepareAd raises an exception on the cast or
                // unboxing, which the catch turns into false, as it does for a missing plugin.
                return (Boolean) ReflectionHelper.invokeMethod(vungle, "prepareAd");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 关闭广告大图
     */
    public void removeAdVideo() {
        long curTime = System.currentTimeMillis();
        // Removal follows the source remembered by the last show, not the current readiness flags.
        if (adType == AdType.AD_VUNGLE) {
            removeVungleAd();
        } else if (adType == AdType.AD_ADMOB) {
            removeAdmobAd();
        } else {
            removeDefaultAd();
        }
        showing = false;
        try {
            // Non-Unity builds are told through a native notification; Unity builds get
            // UnityPlayer.UnitySendMessage aimed at the NativePluginEventHandler object.
            if (!App.get().u3d) {
                CallNative.postNotificationWithKeyAndValue("CLOSE_AD_CALLBACK", "GLOBAL_CLOSE_AD_CALLBACK", "0");
            } else {
                ReflectionHelper.invokeStaticMethod("com.unity3d.player.UnityPlayer", "UnitySendMessage", new Object[]{"NativePluginEventHandler", "OnCloseAdvideo", "close"});
            }
            BBUmengAnalytics.get().sendEvent("27e075a557a6457db28a707a188ee387", "native");
            // The difference is in milliseconds: a show at 1000 and a close at 4500 send "3500".
            long minute = (curTime - lastTime);
            BBUmengAnalytics.get().sendEvent("e444ba9d833545d9a828cb53f1464a01", "" + minute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDefaultAd() {
        // loadAdLayout attaches the outer layout to the activity at once, so children appear as
        // they are added, the mask first so it lies beneath the image and frame.
        mRelativeLayout = loadAdLayout();
        RelativeLayout markLayout = loadMarkLayout(App.get().mainActivity);
        RelativeLayout imageLayout = loadImageLayout();

        mRelativeLayout.addView(markLayout);
        mRelativeLayout.addView(imageLayout);
        addVideoFrame(mRelativeLayout);
    }

    private void showAdmobAd() {
        if ("A005".equals(App.get().channel)) {
            showAd(BBPluginName.NAME_ADMOB);
        }
    }

    private void showVungleAd() {
        showAd(BBPluginName.NAME_VUNGLE);
    }

    private void removeVungleAd() {
        removeAd(BBPluginName.NAME_VUNGLE);
    }

    private void showLoopmeAd() {
        showAd(BBPluginName.NAME_LOOPME);
    }

    private void removeLoopmeAd() {
        removeAd(BBPluginName.NAME_LOOPME);
    }

    private void removeAdmobAd() {
        removeAd(BBPluginName.NAME_ADMOB);
    }

    private void removeDefaultAd() {
        // mDefaultAd is only set by loadImageLayout, so if the default ad was never built, nothing
        // is removed.
        if (mDefaultAd != null) {
            // A second call after removal finds no parent, so nothing is removed then.
            ViewGroup parentLayout = (ViewGroup) (mRelativeLayout.getParent());
            if (parentLayout != null) {
                parentLayout.removeView(mRelativeLayout);
            }
        }
    }

    /**
     * 加载边框
     */
    public RelativeLayout loadAdLayout() {
        final RelativeLayout mRelativeLayout = new RelativeLayout(App.get().mainActivity);
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // swallow touches so they don't reach the views beneath
        mRelativeLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });
        // addContentView places the layer over the existing content, and MATCH_PARENT makes it
        // cover the whole window.
        App.get().mainActivity.addContentView(mRelativeLayout, mLayoutParams);
        return mRelativeLayout;
    }

    /**
     * 加载背景蒙版
     */
    public RelativeLayout loadMarkLayout(Activity activity) {
        // background
        RelativeLayout backgroundLayout = new RelativeLayout(activity);
        LayoutParams mBackgroundLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundLayout.setLayoutParams(mBackgroundLayoutParams);
        backgroundLayout.setBackgroundColor(Color.BLACK);
        // The mask is black at 90% opacity over the app.
        backgroundLayout.setAlpha(0.9f);
        return backgroundLayout;
    }

    /**
     * 添加广告边框
     */
    public void addVideoFrame(final RelativeLayout mRelativeLayout) {
        // video container
        @SuppressWarnings("deprecation")
        AdFrameLayout mAdVideo = new AdFrameLayout(App.get().mainActivity);
        // The frame takes the App-wide ad size, not the AD_FRAME values computed by init.
        LayoutParams mAdVideoParams = new LayoutParams(App.get().adWidth, App.get().adHight);
        mAdVideoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAdVideo.setLayoutParams(mAdVideoParams);
        // add to main view
        mRelativeLayout.addView(mAdVideo);
        // The close button goes into the outer full-screen layout, not the frame, so its margins
        // are measured from the screen edges.
        addBtnClose(mRelativeLayout, mAdVideo);
    }

    /**
     * 添加关闭按钮
     */
    private void addBtnClose(RelativeLayout parent, final RelativeLayout mRelativeLayout) {
        int margin = 0, layoutwidth = 0, layoutheight = 0, topWidth = 0;
        mLayoutClose = new RelativeLayout(App.get().mainActivity);
        // Example: with adWidthUnit 10 the square button is 250 px in portrait and 60 px in
        // landscape.
        layoutwidth = App.get().isScreenVertical ? App.get().adWidthUnit * 25 : App.get().adWidthUnit * 6;
        layoutheight = layoutwidth;
        if (App.get().u3d && App.get().isScreenVertical) {
            margin = App.get().adWidthUnit * 15;
            // Example: screenHight 1920, adHight 1000, adHightUnit 10, AD_FRAME_HEIGHT_UNIT 5 and
            // a 250 button give 960 - (1000 - 110 - 10)/2 - 250 = 960 - 440 - 250 = 270.
            topWidth = (App.get().screenHight / 2) - (App.get().adHight - App.get().adHightUnit * 11 - AD_FRAME_HEIGHT_UNIT * 2) / 2 - layoutwidth;
        } else {
            margin = App.get().adWidthUnit * 8;
            topWidth = App.get().adWidthUnit * 5;
        }
        LayoutParams paramsLayoutClose = new LayoutParams(layoutwidth, layoutheight);
        paramsLayoutClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsLayoutClose.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsLayoutClose.rightMargin = margin;
        paramsLayoutClose.topMargin = topWidth;
        mLayoutClose.setBackgroundResource(R.mipmap.use_ad_close_btn);
        mLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking goes through the singleton, so removal uses the shared adType and
                // lastTime.
                GoogleAdManager.get().removeAdVideo();
            }
        });
        parent.addView(mLayoutClose, paramsLayoutClose);
    }

    /**
     * 点击广告
     */
    public void clickAdVideo() {
        BBUmengAnalytics.get().sendEvent("2cc1fc63a1814ae4ad5b6a8eee7f1df2", "native");
    }

    /**
     * 初始化广告
     */
    public void loadSecondAd() {
        try {
            // Only the Admob plugin is asked to preload; if it is not registered, nothing happens.
            BBPlugin bbPlugin = BBPluginManager.get().plugins.get(BBPluginName.NAME_ADMOB);
            if (bbPlugin != null) {
                try {
                    ReflectionHelper.invokeMethod(bbPlugin, "loadAdVideo");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginAdmob]loadAdVideo() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 加载广告层
     */
    public RelativeLayout loadImageLayout() {
        // Example: adWidth 1000, adWidthUnit 10, adHight 800, adHightUnit 8 give a 920 by 720 box
        // in landscape and 920 by 680 in portrait.
        final int adWidth = App.get().adWidth - App.get().adWidthUnit * 8;
        int adheight = App.get().adHight - App.get().adHightUnit * 10;
        mDefaultAd = new ImageView(App.get().mainActivity);
        if (!App.get().isScreenVertical) {
            mDefaultAd.setBackgroundResource(R.mipmap.video_ad_default_a005);
        } else {
            mDefaultAd.setBackgroundResource(R.mipmap.video_ad_default_a005_vertical);
            adheight = App.get().adHight - App.get().adHightUnit * 15;
        }
        RelativeLayout imageLayout = new RelativeLayout(App.get().mainActivity);
        LayoutParams mImageLayoutParams = new LayoutParams(adWidth, adheight);
        mImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LayoutParams mImageViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (!App.get().isScreenVertical) {
            // In landscape the image leaves 10 height units free at the bottom of its box.
            mImageViewParams.bottomMargin = App.get().adHightUnit * 10;
        }
        mDefaultAd.setLayoutParams(mImageViewParams);
        imageLayout.addView(mDefaultAd);
        imageLayout.setLayoutParams(mImageLayoutParams);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new web view plugin instance by reflection and asks it to
                // open a link for this package string; the click event is sent only if that call
                // succeeds.
                String appKey = "com.ralbetec.jalnoren.recommendInter";
                try {
                    Object newInstance = ReflectionHelper.newInstance(BBPluginName.NAME_WEBVIEW);
                    ReflectionHelper.invokeMethod(newInstance, "openLink", new Object[]{"", appKey, "", "", 1});
                    GoogleAdManager.get().clickAdVideo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return imageLayout;
    }

    public void setLoopmeSuccess() {
        loopmeSuccess = true;
    }

    /**
     * Nothing in this class resets this flag, so once set, Admob stays eligible for every later
     * show.
     */
    public void setAdmobSuccess() {
        admobSuccess = true;
    }

    /**
     * Shared by the show helpers: a missing plugin does nothing, and a failed showAdVideo call is
     * printed and swallowed, so callers never see an error.
     */
    private void showAd(String pluginName) {
        try {
            BBPlugin bbPlugin = BBPluginManager.get().plugins.get(pluginName);
            if (bbPlugin != null) {
                try {
                    ReflectionHelper.invokeMethod(bbPlugin, "showAdVideo");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[" + pluginName + "]showAdVideo() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * Channel A005 counts as ready regardless of the flags, matching the default-image fallback,
     * though showAdVideo still skips that image when the checked package is installed.
     */
    public boolean adIsReady() {
        return "A005".equals(App.get().channel) || vungleSuccess || admobSuccess;
    }

    /**
     * Same as showAd, but calls removeAdVideo on the named plugin.
     */
    private void removeAd(String pluginName) {
        try {
            BBPlugin bbPlugin = BBPluginManager.get().plugins.get(pluginName);
            if (bbPlugin != null) {
                try {
                    ReflectionHelper.invokeMethod(bbPlugin, "removeAdVideo");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[" + pluginName + "]removeAdVideo() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }
}
