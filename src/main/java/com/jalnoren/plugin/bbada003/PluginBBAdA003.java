/*
 * Lifecycle plugin that supplies two banner views to AdViewContainer, a GDT BannerView and a Baidu
 * AdView, and passes resume, pause, stop and destroy on to that container. On create it also
 * requests a GDT native ad, and the loaded item and a success flag are kept in static fields that
 * the is...LoadSuccess methods report. The show methods open GdtNativeAdActivity with request code
 * 8405. When that result comes back, onActivityResult sends an analytics event and tells either
 * native code or Unity that the ad was closed. Native load failures are sent to UmengAnalytics,
 * labelled by error code.
 */
package com.jalnoren.plugin.bbada003;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.ad.AdViewContainer;
import com.jalnoren.ad.ShareKeyManager;
import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.JniHelper;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.pluginbase.R;
import com.jalnoren.plugin.bbada003.activity.GdtNativeAdActivity;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;
import com.jalnoren.util.StringUtil;
import com.baidu.mobads.AdView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.tencent.beacon.event.UserAction;

import java.util.List;

/**
 * 自己的广告-A003.
 */
public class PluginBBAdA003 extends LifecycleBase implements AdViewContainer.AdViewProvider
        , NativeAD.NativeAdListener, ThirdPartyAdManager.ThirdAdCallBack {

    /**
     * Built once by buildAdView01 and returned again on later calls.
     */
    private BannerView bannerView;
    /**
     * Stays null until both Baidu ids are found, so buildAdView02 retries the lookup on each call
     * until then.
     */
    private AdView baiduAdView;
    /**
     * First item from the latest non-empty native load; it is static, so it outlives this instance
     * and is kept even after a later onNoAD.
     */
    public static NativeADDataRef adItem;
    /**
     * Set true by a non-empty onADLoaded and false by onNoAD; it starts false.
     */
    public static boolean isNativeAdImageLoadSuccess;
    /**
     * Created once by loadNativeAd and reused for every later request.
     */
    private NativeAD nativeAd;

    @Override
    public void onCreate() {
        // 初始化统计
        UserAction.initUserAction(activity);
        // 初始化广告容器
        AdViewContainer.getInstance().setProvider(this);
        // The provider is registered before the third-party manager is initialised and before any
        // ad is requested.
        ThirdPartyAdManager.get().init(this);
        // Starts the native request at creation, so adItem may already be filled before any show
        // method is called.
        loadNativeAd();
    }

    @Override
    public void onResume() {
        // 广告容器恢复
        AdViewContainer.getInstance().resume();
    }

    @Override
    public void onPause() {
        // 广告容器暂停
        AdViewContainer.getInstance().pause();
    }

    @Override
    public void onStop() {
        // 隐藏广告
        AdViewContainer.getInstance().hide();
    }

    @Override
    public void onDestory() {
        // 广告容器关闭
        AdViewContainer.getInstance().closeAd();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8405 is the request code that both show methods pass to startActivityForResult; the
        // three values must stay the same.
        if (requestCode == 8405) {
            // 上报关闭事件
            UmengAnalytics.getInstance().sendEvent("41a4b819145764014ff1fb04221d3ba6", App.getInstance().appKey);
            // 关闭gdt视频
            try {
                // isUnity picks the close path: a native call through JniHelper, or a reflective
                // call to UnityPlayer.UnitySendMessage naming the handler object, method and
                // message. An exception from either path is printed and swallowed.
                if (!App.getInstance().isUnity) {
                    JniHelper.callNative("CLS_NAD_IMG");
                } else {
                    ReflectionHelper.invokeStaticMethod("com.unity3d.player.UnityPlayer",
                    "UnitySendMessage",
                    new Object[]{"NativePluginEventHandler", "OnCloseAdvideo", "close"});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取广告1的类型.
     */
    @Override
    public int getAdView01Type() {
        return 4;
    }

    /**
     * 获取广告2的类型.
     */
    @Override
    public int getAdView02Type() {
        return 2;
    }

    @Override
    public View buildAdView01() {
        if (bannerView == null) {
            String appID = App.getInstance().metaData.getString("and_gdt_appid");
            if (appID != null){
                // Drops the first character and passes the rest through
                // StringUtil.swapLastTwoChars. A null value skips both steps and reaches the
                // constructor as null, and an empty value makes substring throw. loadNativeAd
                // repeats this same transform.
                appID = appID.substring(1, appID.length());
                appID = StringUtil.swapLastTwoChars(appID);
            }
            String posID = App.getInstance().metaData.getString("and_gdt_bannerposid");
            if (posID != null){
                posID = posID.substring(1, posID.length());
                posID = StringUtil.swapLastTwoChars(posID);
            }
            bannerView = new BannerView(activity, ADSize.BANNER, appID, posID);
            // The banner loads only on the first call; later calls return the cached view without
            // a new load.
            bannerView.loadAD();
            bannerView.setADListener(new BannerADListener() {

                public void onNoAD(int errCode) {
                    // Only error 501 triggers a reload, and each 501 reply starts one more load.
                    if (errCode == 501) {
                        // 加载失败一次后立刻加载第二次.
                        bannerView.loadAD();
                    }
                }

                public void onADReceiv() {
                }

                public void onADExposure() {
                }

                public void onADClosed() {
                }

                public void onADClicked() {
                }

                public void onADLeftApplication() {
                }

                public void onADOpenOverlay() {
                }

                public void onADCloseOverlay() {
                }
            });
        }
        return bannerView;
    }

    @Override
    public View buildAdView02() {
        if (baiduAdView == null) {
            String baiduAdAppSpaceId = ShareKeyManager.getOrFallbackSecret
                    (ShareKeyManager.getInstance().baiduAdAppId, "and_baiduad_app_space_id");
            String baiduAppId = ShareKeyManager.getOrFallback(ShareKeyManager.getInstance()
                            .baiduAppId,
                    "BaiduMobAd_APP_ID");
            // When either id is missing, null is returned and nothing is cached, so the next call
            // looks both ids up again.
            if (TextUtils.isEmpty(baiduAdAppSpaceId) || TextUtils.isEmpty(baiduAppId)) {
                return null;
            }
            baiduAdView = new AdView(activity, baiduAdAppSpaceId);
            // 设置百度的APPID
            AdView.setAppSid(activity, baiduAppId);
        }
        return baiduAdView;
    }

    /**
     * 显示广告视图.
     *
     * @param adType
     */
    public void addAd(final Integer adType) {
        // 显示广告
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread, so the container is changed there whichever thread
                // called addAd.
                AdViewContainer.getInstance().show(adType);
            }
        });
    }

    /**
     * 移除广告.
     */
    public void removeAd() {
        // 移除广告
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // destroy, not hide, is used here, unlike onStop.
                AdViewContainer.getInstance().destroy();
            }
        });
    }

    private void loadNativeAd() {
        // The NativeAD object is built once, but loadAD runs on every call, so each call starts a
        // new request whose result goes to onADLoaded or onNoAD.
        if (nativeAd == null) {
            String appID = App.getInstance().metaData.getString("and_gdt_appid");
            if (appID != null){
                appID = appID.substring(1, appID.length());
                appID = StringUtil.swapLastTwoChars(appID);
            }
            String posID = App.getInstance().metaData.getString("and_gdt_native_id");
            if (posID != null){
                posID = posID.substring(1, posID.length());
                posID = StringUtil.swapLastTwoChars(posID);
            }
            nativeAd = new NativeAD(activity, appID, posID, this);
        }
        nativeAd.loadAD(1);
    }

    /**
     * navtive广告.
     */
    public void showNativeAdImage() {
        // runOnUiThread runs the task at once when called on the UI thread, so only then can this
        // catch see errors from inside run; from another thread it only covers the posting.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(App.getInstance().currentActivity, GdtNativeAdActivity.class);
                    // The activity is started from App's current activity rather than from the
                    // plugin's activity field.
                    App.getInstance().currentActivity.startActivityForResult(intent, 8405);
                    // Both animations come from com.jalnoren.pluginbase.R, since that is the R
                    // this file imports.
                    App.getInstance().currentActivity.overridePendingTransition(com.jalnoren.pluginbase.R.anim.fade_in,
                    R.anim.fade_out);
                }
            });
        } catch (Exception e) {
            AppLog.error("------------------------------");
            e.printStackTrace();
            AppLog.error("------------------------------");
        }
    }

    /**
     * 显示定制native广告.
     */
    public void showCustomNativeAdImage(final String appkey, final String name , final String
            url, final String imagePath) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(App.getInstance().currentActivity, GdtNativeAdActivity.class);
                    // GdtNativeAdActivity has to read these same four extra keys.
                    intent.putExtra("appkey", appkey);
                    intent.putExtra("name", name);
                    intent.putExtra("url", url);
                    intent.putExtra("imgpath", imagePath);
                    App.getInstance().currentActivity.startActivityForResult(intent, 8405);
                    App.getInstance().currentActivity.overridePendingTransition(com.jalnoren.pluginbase.R.anim.fade_in,
                            R.anim.fade_out);
                }
            });
        } catch (Exception e) {
            AppLog.error("------------------------------");
            e.printStackTrace();
            AppLog.error("------------------------------");
        }
    }

    public void showNativeAd() {
        // The plain and video variants both open the same image activity.
        showNativeAdImage();
    }

    public void showNativeAdVideo() {
        showNativeAdImage();
    }

    public Boolean isNativeAdLoadSuccess() {
        // All three load checks return the same static flag, boxed into a Boolean.
        return isNativeAdImageLoadSuccess;
    }

    public Boolean isNativeAdVideoLoadSuccess() {
        return isNativeAdImageLoadSuccess;
    }

    public Boolean isNativeAdImageLoadSuccess() {
        return isNativeAdImageLoadSuccess;
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // An empty list leaves both adItem and the flag as they were; only the first item is kept.
        if (list.size() > 0) {
            adItem = list.get(0);
            isNativeAdImageLoadSuccess = true;
            UmengAnalytics.getInstance().sendEvent("13f69204d044465b865ab89810b16d24", "gdt");
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, int i) {

    }

    @Override
    public void onNoAD(int errCode) {
        // The flag is cleared for every error code, but adItem keeps any earlier item.
        isNativeAdImageLoadSuccess = false;
        // Every listed code sends the same event id, with a label that names the error; a code not
        // listed only clears the flag.
        switch (errCode) {
            case 403:
                // 请求过程中的网络连接状态发生变化
                UmengAnalytics.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_HTTP_STATUS_ERROR");
                break;
            case 404:
                // 网络连接超时
                UmengAnalytics.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_TIME_OUT_ERROR");
                break;
            case 405:
                // 应用关键资源加载失败
                UmengAnalytics.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_RESOURCE_LOAD_FAIL_ERROR");
                break;
            case 406:
                // 广告图片下载失败
                UmengAnalytics.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_IMG_LOAD_ERROR");
                break;
            case 500:
                // 广告位配置错误
                UmengAnalytics.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_PLACEMENT_ERROR");
                break;
            case 501:
                // 没有拉取到广告
                UmengAnalytics.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_NO_FILL_ERROR");
                break;
            case 600:
                // 广告不可见
                UmengAnalytics.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_CONTAINER_INVISIBLE_ERROR");
                break;
            case 601:
                // 网络类型不合适
                UmengAnalytics.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_NETWORK_TYPE_ERROR");
                break;
            case 602:
                // Android权限设置错误
                UmengAnalytics.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_ANDROID_PERMMISON_ERROR");
                break;
            case 606:
                // 广告容器高度错误
                UmengAnalytics.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_CONTAINER_HEIGHT_ERROR");
                break;
            default:
                break;
        }
    }
}
