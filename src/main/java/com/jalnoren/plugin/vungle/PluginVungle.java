/*
 * Loads and shows a Vungle banner ad inside an overlay added to the host activity. onCreate calls
 * loadAdVideo, on channel A005 always and on other channels only when Wi-Fi is connected.
 * loadAdVideo computes the ad area and calls init, which builds the static videoView container
 * once and initializes VungleBanner. showAdVideo prepares the banner through prepareAd and shows
 * it in that container. The banner's start event builds or reshows the overlay on the UI thread,
 * and its end event hands cleanup to GoogleAdManager. loadVideoFrame and showAdVideo both need
 * init to have run, since they use videoView and mNormalAdPanel.
 */
package com.jalnoren.plugin.vungle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.managers.GoogleAdManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.NetworkUtil;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleBanner;
import com.vungle.publisher.banner.IVBannerAd;
import com.vungle.publisher.banner.VBAdEventListener;

/**
 * 描述：Vungle插件
 */
public class PluginVungle extends BBPlugin {
    /**
     * Set in onCreate to the most recently created plugin.
     */
    public static PluginVungle instance;
    //vungle view
    private static ViewGroup videoView;
    /**
     * Created lazily by prepareAd and set to null by removeAdVideo, so the next prepareAd builds a
     * fresh one; static, so every instance shares it.
     */
    private static IVBannerAd mVungleBannerAd;
    /**
     * Set to null by init and passed as the first argument to showAdIfItVisible.
     */
    private static ViewGroup mNormalAdFrame;
    /**
     * Set by init to the same container as videoView; the banner is shown in it.
     */
    private static ViewGroup mNormalAdPanel;

    /**
     * Full-screen overlay built once by loadVideoFrame; later ad starts only make it visible
     * again, and removeAdVideo hides it.
     */
    private RelativeLayout mRelativeLayout;
    /**
     * Ad area size computed in loadAdVideo and reused by loadVideoFrame to size the centered box.
     */
    private int width, height;

    @Override
    public void onCreate() {
        instance = this;
        //A005渠道不做限制，其他渠道有Wi-Fi才加载广告
        if ("A005".equals(App.get().channel)) {

            loadAdVideo();
        } else {
            // Without Wi-Fi on these channels, init never runs and videoView stays null.
            if (NetworkUtil.isWifiConnected()) {

                loadAdVideo();

            }
        }
    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
        removeAdVideo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onFinish() {
    }

    /**
     * 加载vungle video 并缓存
     */
    public void loadAdVideo() {
        // The ad area is the App ad size minus ten width units and eleven height units; e.g.
        // adWidth 800 with adWidthUnit 8 gives a width of 720.
        width = App.get().adWidth - App.get().adWidthUnit * 10;
        height = App.get().adHight - App.get().adHightUnit * 11;

        int x = 0;
        int y = 0;

        // The SDK app key is read from App.METADATA under Vungle_key.
        String key = App.get().METADATA.getString("Vungle_key");

        init(App.get().mainActivity, key, x, y, width, height);

    }

    public void init(Activity activity, String vungleAppId, int x, int y, int width, int height) {

        // The container is built only while videoView is null, so only the first call in the
        // process applies its size and key.
        if (videoView == null) {

            float SCALE_AD = 0.8f;

            float scale = DeviceUtil.calcScaleFactor(960, 640, App.get().screenWidth, App.get().screenHight);
            // With a scale of 1 the frame is 768 by 512, which makes the units below 7 and 5.
            int AD_FRAME_WIDTH = (int) (960 * scale * SCALE_AD);
            int AD_FRAME_HEIGHT = (int) (640 * scale * SCALE_AD);

            int AD_FRAME_WIDTH_UNIT = AD_FRAME_WIDTH / 100;
            int AD_FRAME_HEIGHT_UNIT = AD_FRAME_HEIGHT / 100;

            // The view is built with mActivity from setActivity, while the SDK below is
            // initialized with the activity argument.
            videoView = new RelativeLayout(mActivity);
            // Continuing that example, the box is width minus 7 by height minus 10, with margins
            // bottom 50, top 7 and left 5; the int casts truncate 7.5 and 5.6.
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(width - AD_FRAME_WIDTH_UNIT, height - AD_FRAME_HEIGHT_UNIT * 2);
            mParams.bottomMargin = AD_FRAME_HEIGHT_UNIT * 10;
            mParams.topMargin = (int) (AD_FRAME_HEIGHT_UNIT * 1.5f);
            mParams.leftMargin = (int) (AD_FRAME_WIDTH_UNIT * 0.8f);
            videoView.setLayoutParams(mParams);
            mNormalAdFrame = null;
            mNormalAdPanel = videoView;
            VungleBanner.getInstance().init(activity, vungleAppId);
        }

    }

    /**
     * Returns the SDK's prepareAd result for a new AdConfig that allows video cropping; the banner
     * and its listener are created only on the first call after construction or removal.
     */
    public boolean prepareAd() {

        if (mVungleBannerAd == null) {
            mVungleBannerAd = VungleBanner.getInstance().createBannerAd();
            mVungleBannerAd.setEventListener(VBEventListener);
        }
        AdConfig config = new AdConfig();
        config.setVideoCanCrop(true);

        return mVungleBannerAd.prepareAd(config);
    }

    public void showAdVideo() {
        // The ad is shown only when preparation reports success; otherwise nothing happens.
        if (prepareAd()) {

            // Show app's ad layout
            mVungleBannerAd.showAdIfItVisible(mNormalAdFrame, mNormalAdPanel);
        }
    }

    public void removeAdVideo() {

        // The listener is cleared before onDestroy, and the field is then set to null so prepareAd
        // starts over.
        if (mVungleBannerAd != null) {
            // Clean up the ad player and event listeners.
            mVungleBannerAd.clearEventListener();

            // Call onDestroy on the ad
            mVungleBannerAd.onDestroy();

            // Set to the ad player to null
            mVungleBannerAd = null;
            // The overlay is hidden rather than removed, so loadVideoFrame can show it again
            // without rebuilding it.
            if (mRelativeLayout != null) {
                mRelativeLayout.setVisibility(View.INVISIBLE);
            }
        }

    }


    /**
     * 加载广告背景
     */
    public void loadVideoFrame() {
        // The views are created and attached on the UI thread through runOnUiThread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After the first call the frame is reused and only made visible again.
                if (mRelativeLayout != null) {
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // The first call builds a full-screen layer that holds the watermark and a
                // centered width by height box containing videoView.
                mRelativeLayout = new RelativeLayout(mActivity);
                RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

                RelativeLayout viewLayout = new RelativeLayout(mActivity);
                RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(width,
                        height);
                viewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                viewLayout.setLayoutParams(viewLayoutParams);

                //添加水印
                mRelativeLayout.addView(GoogleAdManager.get().loadMarkLayout(App.get().mainActivity));
                // A View can have only one parent, so videoView is detached from any earlier
                // parent; otherwise addView would throw IllegalStateException.
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
                viewLayout.addView(videoView);
                mRelativeLayout.addView(viewLayout);

                // The overlay is passed to GoogleAdManager before it is attached to the activity
                // content.
                GoogleAdManager.get().addVideoFrame(mRelativeLayout);
                mActivity.addContentView(mRelativeLayout, mLayoutParams);
            }
        });

    }

    /**
     * Ad start builds or reshows the overlay, and ad end hands cleanup to GoogleAdManager rather
     * than to removeAdVideo.
     */
    VBAdEventListener VBEventListener = new VBAdEventListener() {
        @Override
        public void onAdEnd() {

            GoogleAdManager.get().removeAdVideo();
        }

        @Override
        public void onAdStart() {
            loadVideoFrame();

        }

        @Override
        public void onVideoEnd() {

        }
    };
}
