/*
 * Picks which third-party ad to show and puts it on or takes it off the main activity's screen.
 * startUp asks the server for the ad type, first with the fixed "S004" channel and then, if that
 * yields nothing, with the app's own channel; either answer lands in curAdType. init stores the
 * callback that says which ad type each of the two slots serves and builds those slots' views.
 * addAd compares curAdType with the two slot types and attaches the matching view; removeAd hides
 * it and onDestory detaches it.
 */
package com.jalnoren.managers;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.utils.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 描述：第三方广告管理类
 */
public class ThirdPartyAdManager {

    /**
     * Holder idiom: the instance is created lazily and thread-safely by JVM class initialization
     * the first time get() touches this class.
     */
    private static class ThirdPartyAdManagerHolder {
        private static final ThirdPartyAdManager INSTANCE = new ThirdPartyAdManager();
    }

    /**
     * 获取单例方法
     *
     * @return ThirdPartyAdManager的引用
     */
    public static ThirdPartyAdManager get() {
        return ThirdPartyAdManagerHolder.INSTANCE;
    }

    /**
     * 第三方广告类型
     */
    public static class BBADType {
        /**
         * Ad type codes that the server's answers and the callback's slot types are compared
         * against; the fields are static but not final.
         */
        public static int NONE = 0;
        public static int BAIDUAPPX = 1;
        public static int BAIDUAD = 2;
        public static int QIHU360 = 3;
        public static int GDT = 4;
    }

    // 广告位1和广告位2操作回调接口集合
    private ThirdAdCallBack mCallBack;
    // 保存广告view
    private View adView;
    // 保存广告容器
    private RelativeLayout adLayout;

    // 预加载广告类型
    private int adType;
    /**
     * Stays BAIDUAD until a request answers: the "S004" type, else the app channel's.
     */
    private int curAdType = BBADType.BAIDUAD;// 默认显示百度广告
    // 预加载的广告类型对应的广告位对应的广告类型
    private int adView01Type;
    /**
     * Both slot types are read once in init and then compared against curAdType in addAd.
     */
    private int adView02Type;

    private String appKey;
    private String channel;

    /**
     * 私有化构造方法
     */
    private ThirdPartyAdManager() {
    }

    /**
     * 生命周期方法
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Window removal happens only when the camera plugin is registered, matching the branch that
     * added the container as a window in addAdView; otherwise the container stays in the
     * activity's content view. Nulling both fields makes the next addAd build a new container.
     */
    public void onDestory() {
        if (mCallBack != null && mCallBack instanceof ThirdAdCallBackForA002) {
            ThirdAdCallBackForA002 mA002Callback = (ThirdAdCallBackForA002) mCallBack;
            mA002Callback.destory360AdView();
        }
        if (adLayout != null) {
            if (adLayout.getParent() != null
                    && PluginRegistry.getInstance().hasPlugin("com.jalnoren.plugin.camera.PluginCamera")) {
                // "window" is the value of Context.WINDOW_SERVICE.
                WindowManager mWindowManager = (WindowManager) adLayout.getContext().getSystemService("window");
                mWindowManager.removeViewImmediate(adLayout);
            }
            adLayout = null;
            adView = null;
        }
    }

    /**
     * 启动方法
     */
    public void startUp() {
        appKey = App.get().getPackageName();
        channel = App.get().channel;
        // The ad type requests below run asynchronously, so curAdType keeps its default until one
        // of them answers.
        AppAdManager.get().getADOpenStatus();

        // Platform 2 is sent; the same value appears as the string "2" in handlerAdType.
        String postUrl = ApiUrls.getBaseUrl() + "api.php/v1/get_app_adsetting?app_key="
                + appKey + "&platform=" + 2 + "&channel=" + "S004";
        NetUtil.get().volleyGet(App.get().mainActivity, postUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response == null || "".equals(response)) {
                    return;
                }
                try {
                    JSONObject mJSONObject = new JSONObject(response);
                    int status = mJSONObject.getInt("status");
                    // A success status still falls back when the parsed type is NONE. A thrown
                    // parse error, a non-success status or a network error also falls back to
                    // handlerAdType.
                    if (status == Const.REQUEST_SUCCESS) {
                        curAdType = adType = getDataFromJson(mJSONObject);
                        if (adType == BBADType.NONE) {
                            handlerAdType();
                        }
                    } else {
                        handlerAdType();
                    }
                } catch (Exception e) {
                    handlerAdType();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handlerAdType();
            }
        });
    }

    /**
     * Fallback request using the app's own channel. Any parse failure or network error sets
     * curAdType to BAIDUAD, so this path always leaves curAdType with a value.
     */
    private void handlerAdType() {
        String platform = "2";
        String url = ApiUrls.getBaseUrl() + "api.php/v1/get_app_adsetting?app_key="
                + appKey + "&platform=" + platform + "&channel=" + channel;
        NetUtil.get().volleyGet(App.get().mainActivity, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONTokener resultJsonTolener = new JSONTokener(response);
                    // A non-object top-level value throws ClassCastException here, and the catch
                    // below handles it.
                    JSONObject dataJSONObject = (JSONObject) resultJsonTolener.nextValue();
                    String[] dataArray = dataJSONObject.getString("data").split(":");
                    String content = dataArray[dataArray.length - 1];
                    String adTypeStr = content.substring(1, content.indexOf("}") - 1);
                    curAdType = Integer.parseInt(adTypeStr.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                    curAdType = BBADType.BAIDUAD;// 默认显示百度广告
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                curAdType = BBADType.BAIDUAD;
            }
        });
    }

    /**
     * 初始化回调接口，监听广告项创建、回调的操作
     *
     * @param mCallBack 广告操作回调接口
     */
    public void init(ThirdAdCallBack mCallBack) {
        // init must run before addAd, because addAd calls this callback to build the views.
        this.mCallBack = mCallBack;
        adView01Type = mCallBack.getAdView01Type();;
        adView02Type = mCallBack.getAdView02Type();;
    }

    /**
     * 添加广告控件到界面
     */
    public void addAd(final int layoutType) {
        // When curAdType matches neither slot type, nothing is added.
        if (curAdType == adView01Type) {
            addAdView(mCallBack.buildAdView01(), layoutType);
        } else if (curAdType == adView02Type) {
            addAdView(mCallBack.buildAdView02(), layoutType);
        }
    }

    private void addAdView(final View view, final int layoutType) {
        // Posted to the UI thread because views may only be attached there, and startUp's
        // callbacks can change curAdType at any time.
        App.get().mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView = view;
                if (adView != null) {
                    if (App.get().mainActivity != null) {
                        // The container is built only once. Later calls just make it visible
                        // again, and the passed view is stored in adView but not added to it.
                        if (adLayout == null) {
                            adLayout = new RelativeLayout(App.get().mainActivity);
                            RelativeLayout.LayoutParams adContainnerParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            adLayout.setLayoutParams(adContainnerParams);
                            // The ad view gets a fixed banner size converted from dp, while the
                            // container wraps around it.
                            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                                    DeviceUtil.dpToPx(Const.BANNER_WIDTH), DeviceUtil.dpToPx(Const.BANNER_HEIGHT));
                            adLayout.addView(adView, adParams);
                            // With the camera plugin registered, the container becomes a separate
                            // window placed by getWindowLayoutParams. Otherwise it is added above
                            // the activity's content using getLayoutParams.
                            if (PluginRegistry.getInstance().hasPlugin("com.jalnoren.plugin.camera.PluginCamera")) {
                                WindowManager mWindowManager = (WindowManager) App.get().mainActivity.getSystemService("window");
                                mWindowManager.addView(adLayout, AdKeyUtil.getWindowLayoutParams(layoutType));
                            } else {
                                adLayout.bringToFront();
                                App.get().mainActivity.addContentView(adLayout,
                                        AdKeyUtil.getLayoutParams(layoutType));
                            }
                        } else {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null view with type QIHU360 means the ad is shown by the callback itself
                    // through build360AdView.
                    if (curAdType == BBADType.QIHU360) {
                        if (mCallBack != null && mCallBack instanceof ThirdAdCallBackForA002) {
                            ThirdAdCallBackForA002 mA002Callback = (ThirdAdCallBackForA002) mCallBack;
                            mA002Callback.build360AdView();
                        }
                    }
                }
            }
        });
    }

    /**
     * 移除广告控件
     */
    public void removeAd() {
        // Uses GONE instead of detaching, so addAd can make the same container visible again.
        if (adView != null) {
            adLayout.setVisibility(View.GONE);
        } else {
            if (curAdType == BBADType.QIHU360) {
                if (mCallBack != null && mCallBack instanceof ThirdAdCallBackForA002) {
                    ThirdAdCallBackForA002 mA002Callback = (ThirdAdCallBackForA002) mCallBack;
                    mA002Callback.close360AdView();
                }
            }
        }
    }

    /**
     * ADType 1：百度appx广告 2：百度广告 3：360的广告 4:广点通广告
     */
    private static int getDataFromJson(JSONObject mJSONObject) throws JSONException {
        int mADType = -1;
        // Takes the text after the last ':' in the "data" string and drops its first character and
        // the character before the first '}'. For example, {"k":"2"} gives the last piece "2"},
        // where '}' is at index 3, so substring(1,2) is 2. Text without '}' makes substring throw,
        // and startUp's catch then falls back.
        String[] dataArray = mJSONObject.getString("data").split(":");
        String content = dataArray[dataArray.length - 1];
        String adTypeStr = content.substring(1, content.indexOf("}") - 1);
        mADType = Integer.parseInt(adTypeStr.trim());
        return mADType;
    }

    /**
     * 获取广告类型
     */
    public int getAdType() {
        // Returns the type from the "S004" request.
        return adType;
    }

    /**
     * 广告操作回调接口，用来监听广告视图的创建和回调动作
     */
    public interface ThirdAdCallBack {
        /**
         * 获取广告位1的广告类型
         */
        int getAdView01Type();

        /**
         * 获取广告位2的广告类型
         */
        int getAdView02Type();

        /**
         * 构建广告类型为adView01Type的广告
         */
        View buildAdView01();

        /**
         * 构建广告类型为adView02Type的广告
         */
        View buildAdView02();
    }

    /**
     * 360特殊用法
     */
    public interface ThirdAdCallBackForA002 extends ThirdAdCallBack {
        void build360AdView();

        void close360AdView();

        void destory360AdView();
    }
}
