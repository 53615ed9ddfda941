/*
 * Coordinates the plugin's promotional ad slots through one lazily created singleton. The
 * constructor gathers the request context: package, platform type, language id, app key and age
 * group. loadAllAds then refreshes each ad loader whose locally stored switch allows it, and asks
 * for welfare data at most once a day. Each numeric ad type maps to one loader field that is built
 * on first use by either loadAdType (refresh) or getSlistJson (read cached JSON), so both paths
 * share one instance per type. Per-ad show counts live as a single JSON document under
 * SHOW_COMMON_TIME in the config cache and change through a read, modify and save cycle.
 */
package com.jalnoren.plugin.babybusad.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.ad.RecommendAdManager;
import com.jalnoren.ad.TokenManager;
import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.WelfareBean;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.plugin.babybusad.api.AdRequestStore;
import com.jalnoren.plugin.babybusad.bean.ShowComBean;
import com.jalnoren.plugin.babybusad.bean.ShowTimeBean;
import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;
import com.jalnoren.plugin.babybusad.cache.AdConfigCache;
import com.jalnoren.plugin.babybusad.ad.loader.CornerAdLoader;
import com.jalnoren.plugin.babybusad.ad.loader.ExitAd;
import com.jalnoren.plugin.babybusad.ad.loader.InterstitialAd;
import com.jalnoren.plugin.babybusad.ad.loader.MvRecommendAd;
import com.jalnoren.plugin.babybusad.ad.loader.RestAd;
import com.jalnoren.plugin.babybusad.ad.loader.StartupAd;
import com.jalnoren.plugin.babybusad.ad.loader.UnlockAdLoader;
import com.jalnoren.plugin.babybusad.ad.loader.WelcomeAdLoader;
import com.jalnoren.plugin.babybusad.ad.loader.WelfareAdStore;
import com.jalnoren.plugin.babybusad.widgets.BBAdVideoActivity;
import com.jalnoren.pluginbridge.DefaultAdBridge;
import com.jalnoren.pluginbridge.PluginWebView;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.ChildAgeUtils;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.KeyChainStore;
import com.jalnoren.util.NumberUtil;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.download.BaseCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description : app推广管理类
 */
public class AdManager {

    /**
     * Set once in init from ApiUrls.getZipUrl (through markShown); mainUrl and promoteUrl are
     * likewise fixed at construction and never refreshed afterwards.
     */
    public String baseUrl;
    /**mainUrl 资源服务器URL*/
    public String mainUrl;
    /** 平台类型*/
    private String platformType;
    /**
     * Language id from DeviceUtil; it is the second segment of every key built by getAdKey and the
     * fourth field of signRequest.
     */
    private int platformId;
    /**
     * Loader for type 4, shared by loadVideoAd, readSavedInfo, reportPlayState, playVideo and
     * writeShowTime; it stays null until one of the creating methods runs.
     */
    private CornerAdLoader videoAd;
    /**
     * Loader for type 10, created lazily by loadInterstitialAd or downloadJsonZip.
     */
    private RestAd interstitialAd;
    /**
     * Loader for type 9, created lazily by loadFloatAd or processAdList.
     */
    private UnlockAdLoader floatAd;
    /**
     * Loader for type 2, created lazily by getAllAgeAds or processNativeList and used by
     * writeShowTime for keys whose second segment is 2.
     */
    private ExitAd bannerAd;
    /** 黑名单*/
    public List<String> blockedPackages;
    /**推广投放地址*/
    public String promoteUrl;
    /**  app端key */
    private String appKey;
    /**
     * Loader for type 1, created lazily by readBlackListJson or saveJsonInfo; reportPlayState with
     * id 1 and writeShowTime with type 1 read it.
     */
    private StartupAd commonAd;
    /**
     * Loader for type 3, created lazily by loadBannerAd or filterBlackList.
     */
    private InterstitialAd splashAd;
    /**
     * Loader for type 11, created lazily by checkCachedFile or buildAdData.
     */
    private WelcomeAdLoader clickAd;
    /** 包名*/
    private String packageName;
    /**
     * Loader for type 13, created lazily by setPaths or processReturnList.
     */
    private MvRecommendAd defaultAd;
    /**年龄段*/
    public String age;

    /**
     * init runs exactly once, because the only instance is created when InstanceHolder is first
     * initialised.
     */
    private AdManager() {
        init();
    }

    /**
     * The holder class is not initialised until getInstance touches INSTANCE, so construction and
     * its network-dependent cache loading wait until the first real use. JVM class initialisation
     * guarantees a single instance.
     */
    private static class InstanceHolder {
        private static final AdManager INSTANCE = new AdManager();
    }

    /**
     * Returns the holder's instance; every caller shares the same loaders and request context.
     */
    public static synchronized AdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 按本地开关加载各类广告，并请求福利数据
     */
    public void loadAllAds() throws Exception {
        // An unset switch key falls back to this default, so the default state decides whether ads
        // load before any switch has been saved.
        String defaultState = AdKeyUtil.getDefaultState();
        // Startup (1), shutdown (2) and infix (3) ads load only when their switch is exactly "1".
        if ("1".equals(SharedPrefs.getString("startup_state", defaultState))) {
            loadAdType(1);
        }
        if ("1".equals(SharedPrefs.getString("shutdown_state", defaultState))) {
            loadAdType(2);
        }
        if ("1".equals(SharedPrefs.getString("infix_state", defaultState))) {
            loadAdType(3);
        }
        // The welcome ad uses the opposite test and loads for any value other than "0", including
        // an unset key whose default is not "0".
        if (!"0".equals(SharedPrefs.getString("welcome_re_state", defaultState))) {
            loadAdType(4);
        }
        // Types 10, 11 and 9 have no switch and are refreshed on every call.
        loadAdType(10);
        loadAdType(11);
        loadAdType(9);
        // Type 13 needs both the video plugin to be registered and its own switch set to "1".
        if (PluginRegistry.getInstance().hasPlugin("com.jalnoren.plugin.videool.PluginVideoOl")
                && "1".equals(SharedPrefs.getString("mv_re_state", defaultState))) {
            loadAdType(13);
        }
        // Runs last and applies its own one-day throttle, so calling loadAllAds repeatedly does
        // not repeat the welfare request.
        requestAdJson();
    }

    /**
     * Description 初始化请求参数与各地址
     *
     */
    private void init() {
        AppLog.error("bbadsystem 初始化");
        // Fields are filled in this order because the URL helpers and dispatchCurrent come after
        // the request context is set; getAdKey and signRequest read these fields later.
        packageName = App.get().getPackageName();
        platformType = "2";
        platformId = DeviceUtil.getLanguageId();
        appKey = App.get().appKey;
        age = ChildAgeUtils.getAgeGroupCode();
        // When no age group code is stored, the APP_AGE meta-data integer becomes the age string;
        // a missing entry yields "0" from Bundle.getInt.
        if (TextUtils.isEmpty(age)) {
            age = App.get().metaData.getInt("APP_AGE") + "";
        }

        blockedPackages = AdKeyUtil.getBlockedPackages();
        baseUrl = markShown();
        mainUrl = prepareAd();
        promoteUrl = promoteUrl();
        // Loads the cached config sections when the network is up; the offline branch calls an
        // empty method, so nothing is preloaded then.
        dispatchCurrent();
    }

    /**
     * 广告类型对应的本地key
     */
    public String getAdKey(int type) {
        // Types 9, 10 and 11 get a key without age. With platformId 5: type 10 gives "2_5_10",
        // type 13 gives "2_5_13_0", and type 1 with age "3" gives "2_5_1_3".
        if (11 == type || 9 == type || 10 == type) {
            return platformType + "_" + platformId + "_" + type;
        }
        if (13 == type) {
            return platformType + "_" + platformId + "_" + type + "_0";
        }
        return platformType + "_" + platformId + "_" + type + "_" + age;
    }

    /**
     * 获取某类广告的本地数据
     */
    public String getSlistJson(int type) {
        // Unknown types fall through to the default and return an empty string. Every branch but
        // 14 builds its loader first if needed, so reading works before any refresh.
        String json = "";
        switch (type) {
            case 1:
                json = saveJsonInfo();
                break;
            case 2:
                json = processNativeList();
                break;
            case 3:
                json = filterBlackList();
                break;
            case 4:
                json = readSavedInfo();
                break;
            case 9:
                json = processAdList();
                break;
            case 10:
                json = downloadJsonZip();
                break;
            case 11:
                json = buildAdData();
                break;
            case 13:
                json = processReturnList();
                break;
            case 14:
                json = parseAdJson();
                break;
            default:
                break;
        }
        return json;
    }

    private String markShown() {
        return ApiUrls.getZipUrl();
    }

    /**
     * 资源服务器URL
     */
    private String prepareAd() {
        return ApiUrls.getResourceUrl();
    }

    /**
     * 最近更新时间
     */
    private String lastTimeUrl() {
        // The caller appends the platform value, as requestAdJson does with "1".
        return ApiUrls.getCenterUrl()+"index.php/api/Activity/get_last_time/platform/";
    }

    /**
     * 推广投放地址
     */
    private String promoteUrl() {
        return ApiUrls.getAppApiUrl()+"api.php/v4/get_promote";
    }

    private void dispatchCurrent() {
        if (App.hasNetwork) {
            downloadOrUse();
        } else {
            saveAdList();
        }
    }

    private void downloadOrUse() {
        try {
            // A failure in one load skips the later ones, because all three share one try block;
            // the exception is only printed.
            AdConfigCache.getInstance().loadZmt();
            AdConfigCache.getInstance().loadGg();
            AdConfigCache.getInstance().loadBlist();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveAdList() {
    }

    /**
     * Wraps the value as {"list": value} and passes that JSON text to TokenManager.decrypt; on a
     * JSONException the empty string is returned.
     */
    private String encodeList(String list) {
        String str = "";
        try {
            JSONObject json = new JSONObject();
            json.put("list", list);
            str = TokenManager.getInstance().decrypt(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Description 生成请求参数
     *
     */
    public String signRequest(int type){
        // Joins the context with "|" in a fixed order:
        // package|platformType|appKey|platformId|type|age. For example "pkg|2|key|5|10|3" for type
        // 10, before it is wrapped by encodeList.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(packageName)
                .append("|").append(platformType)
                .append("|").append(appKey)
                .append("|").append(platformId)
                .append("|").append(type)
                .append("|").append(age);
        String psr = stringBuilder.toString();
        AppLog.errorTagged("请求参数===", psr);
        return encodeList(psr);
    }

    /**
     * The start analytics event is sent before the loader runs. Only types 1, 2, 3, 4, 10 have an
     * event id, and unknown types do nothing after it.
     */
    public void loadAdType(int type) {
        sendStartEvent(type);
        switch (type) {
            case 1:
                readBlackListJson();
                break;
            case 2:
                getAllAgeAds();
                break;
            case 3:
                loadBannerAd();
                break;
            case 4:
                loadVideoAd();
                break;
            case 9:
                loadFloatAd();
                break;
            case 10:
                loadInterstitialAd();
                break;
            case 11:
                checkCachedFile();
                break;
            case 13:
                setPaths();
                break;
            default:
                break;
        }
    }

    /**
     * 修复token异常
     */
    public void checkToken() {
        AppLog.error("Token异常");
        // Starts a public key fetch only when none is in progress, so repeated token errors do not
        // stack up requests.
        if (!TokenManager.getInstance().isRequesting()) {
            TokenManager.getInstance().fetchPubKey();
        }
    }

    /**
     * Type 1: builds the loader on first use, then refreshes it; the other load methods below
     * follow the same pattern for their own type.
     */
    private void readBlackListJson() {
        if (null == commonAd) {
            commonAd = new StartupAd();
        }
        commonAd.refresh();
    }

    private void getAllAgeAds() {
        if (null == bannerAd) {
            bannerAd = new ExitAd();
        }
        bannerAd.refresh();
    }

    private void loadBannerAd() {
        if (null == splashAd) {
            splashAd = new InterstitialAd();
        }
        splashAd.refresh();
    }

    private void loadVideoAd() {
        if (null == videoAd) {
            videoAd = new CornerAdLoader();
        }
        videoAd.refresh();
    }

    private void loadFloatAd() {
        if (null == floatAd) {
            floatAd = new UnlockAdLoader();
        }
        floatAd.refresh();
    }

    private void loadInterstitialAd() {
        if (null == interstitialAd) {
            interstitialAd = new RestAd();
        }
        interstitialAd.refresh();
    }

    private void checkCachedFile() {
        if (null == clickAd) {
            clickAd = new WelcomeAdLoader();
        }
        clickAd.refresh();
    }

    private void setPaths(){
        if (null == defaultAd) {
            defaultAd = new MvRecommendAd();
        }
        defaultAd.refresh();
    }

    //获取福利接口，距上次更新满一天才请求
    private void requestAdJson() {
        long currentTime = System.currentTimeMillis();
        long updateTime = AdKeyUtil.getLong("REQUEST_WELFARE_UPDATE_TIME");
        // 24 * 3600 * 1000 = 86,400,000 ms fits in int, so the request is skipped until a full day
        // has passed since the stored time (0 when never stored).
        if (currentTime - updateTime >= 24 * 3600 * 1000) {
            String url = lastTimeUrl()+"1";
            AdRequestStore.getInstance().requestWelfare(url).enqueue(new BaseCallback<WelfareAdBean>() {
                @Override
                protected void onSuccess(Call<WelfareAdBean> call, Response<WelfareAdBean> response) {
                    try {
                        // The time is stamped and the failure count reset before the body is read.
                        // So any response that arrives, even one whose body later throws,
                        // postpones the next request by a day.
                        isFolderChanged();
                        WelfareAdBean welfareAdBean = response.body();
                        String state = welfareAdBean.getStatus();
                        // Status "1" stores the data, "0" means no data, and any other status
                        // saves an error code of "-996" followed by the status.
                        if ("1".equals(state)) {
                            AppLog.error("福利模块list获取 ＝" + new Gson().toJson(welfareAdBean));
                            saveWelfare(14, welfareAdBean.getData());
                        } else if ("0".equals(state)) {
                            AppLog.error("福利模块获取数据成功 无数据");
                        } else {
                            saveErrorCode("-996" + welfareAdBean.getStatus());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.error("福利模块list获取异常");
                        saveErrorCode("-995");
                    }
                }

                @Override
                protected void onError(String msg) {
                    AppLog.error("福利模块list获取异常");
                    // Saves the part of the error message before its first underscore as the error
                    // code, then counts the failure.
                    saveErrorCode(msg.substring(0, msg.indexOf("_")));
                    isUpdateTimeChanged();
                }
            });
        }
    }

    /**
     * 请求失败时累计失败次数，达到三次就保存一下请求时间
     */
    private void isUpdateTimeChanged() {
        // The count is stored as a string. Failures one to three raise it from 0 to 3. The fourth
        // failure finds 3, stamps the time and resets to 0, so retries stop for a day.
        int time = AdKeyUtil.getInt("REQUEST_WELFARE_FAIL_TIME");
        if (time >= 3) {
            isFolderChanged();
        } else {
            time = time + 1;
            AdKeyUtil.putString("REQUEST_WELFARE_FAIL_TIME", time + "");
        }
    }

    /**
     * 保存本次的请求时间，并且重置失败的次数
     */
    private void isFolderChanged() {
        // Shared by the success path and the fourth failure: both the last-update time and the
        // failure count are rewritten together.
        AppLog.error("福利 更新本地数据");
        //重置获取成功的时间
        AdKeyUtil.putString("REQUEST_WELFARE_UPDATE_TIME", System.currentTimeMillis() + "");
        //重置获取失败的次数
        AdKeyUtil.putString("REQUEST_WELFARE_FAIL_TIME", "0");
    }

    //存储福利接口返回数据
    private void saveWelfare(int type, WelfareAdBean.DataBean dataBean) {
        //统计
        sendEventLog(type);

        // The analytics call comes before this check, and an empty or missing list leaves the
        // stored welfare data untouched.
        if (null == dataBean.getList() || dataBean.getList().size() == 0) {
            return;
        }
        WelfareAdStore.loadWelfareList(dataBean);
    }

    /**
     * Description 发起广告请求事件
     *
     */
    private void sendStartEvent(int type) {
        // Analytics failures are caught and printed so they can never stop loadAdType from
        // reaching its loader.
        try {
            String eventID = "";
            switch (type) {
                case 2:
                    eventID = "91e4395532e74a0eb3a9f1877997b489";
                    break;
                case 1:
                    eventID = "4950e0197dda4cdba1c94d89b03ea76c";
                    break;
                case 4:
                    eventID = "8fd27063390a48629653a6b5b8d51413";
                    break;
                case 10:
                    eventID = "8fdb61240a864bea9200cfdc806b515d";
                    break;
                case 3:
                    eventID = "7E293CF60D301983C7A0994AD134459E";
                    break;
            }
            if (!TextUtils.isEmpty(eventID)) {
                UmengAnalytics.getInstance().sendEvent(eventID, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 发送网络请求完毕事件
     *
     */
    public void sendEventLog(int type) {
        // Only types 1, 2, 3, 4 and 10 map to an id. Any other type, such as the 14 passed by
        // saveWelfare, leaves the id empty and sends nothing.
        try {
            String eventID = "";
            switch (type) {
                case 2:
                    eventID = "451a3d761d764689a4e1fb6eee2ec9a6";
                    break;
                case 1:
                    eventID = "57e20c9ca05e43b083d31fe9ba1ea892";
                    break;
                case 4:
                    eventID = "f8d6740619ea4355a1b9f5ca60cd5706";
                    break;
                case 10:
                    eventID = "00e329e266154f608df85f5855a08816";
                    break;
                case 3:
                    eventID = "5B129DBA4839F5985BC5CC531EF33E72";
                    break;
            }
            if (!TextUtils.isEmpty(eventID)) {
                UmengAnalytics.getInstance().sendEvent(eventID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 存储错误代码
     *
     */
    public void saveErrorCode(String religion) {
        AdKeyUtil.saveErrorCode(religion);
    }

    /**
     * Each read helper below creates its type's loader if absent and returns that loader's
     * getAllAgeAds string. So getSlistJson works even if loadAdType was never called for that
     * type.
     */
    private String readSavedInfo() {
        if (null == videoAd) {
            videoAd = new CornerAdLoader();
        }
        return videoAd.getAllAgeAds();
    }

    private String downloadJsonZip() {
        if (null == interstitialAd) {
            interstitialAd = new RestAd();
        }
        return interstitialAd.getAllAgeAds();
    }

    private String saveJsonInfo() {
        if (null == commonAd) {
            commonAd = new StartupAd();
        }
        return commonAd.getAllAgeAds();
    }

    /**
     * Description 获取福利广告资料
     */
    private String parseAdJson() {
        // Type 14 has no loader; it comes straight from the welfare store filled by saveWelfare.
        return WelfareAdStore.getFirstWelfareAd();
    }

    private String buildAdData() {
        if (null == clickAd) {
            clickAd = new WelcomeAdLoader();
        }
        return clickAd.getAllAgeAds();
    }

    private String processAdList() {
        if (null == floatAd) {
            floatAd = new UnlockAdLoader();
        }
        return floatAd.getAllAgeAds();
    }

    private String processNativeList() {
        if (null == bannerAd) {
            bannerAd = new ExitAd();
        }
        return bannerAd.getAllAgeAds();
    }

    private String processReturnList() {
        if (null == defaultAd) {
            defaultAd = new MvRecommendAd();
        }
        return defaultAd.getAllAgeAds();
    }

    private String filterBlackList() {
        if (null == splashAd) {
            splashAd = new InterstitialAd();
        }
        return splashAd.getAllAgeAds();
    }

    /**
     * 根据广告数据打开对应页面
     */
    public void reportPlayState(int buzzId) {
        // Id 1 uses the startup loader's value as the first argument of the web view. Any other id
        // uses the type 4 loader, and nothing opens while the needed loader is still null.
        if (buzzId == 1) {
            if (null != commonAd) {
                logEventWithId(commonAd.checkCachedFile(), "");
            }
        } else {
            if (null != videoAd) {
                String rightBtnId = videoAd.isFolderChanged();
                String bugger = videoAd.readSavedInfo();
                // When the type 4 loader reports "5", its checkCachedFile value goes as the second
                // argument. Otherwise its setPaths value goes as the first, but only when
                // checkCachedFile is empty and setPaths is not.
                if (!TextUtils.isEmpty(bugger) && "5".equals(videoAd.readSavedInfo())) {
                    logEvent(videoAd.checkCachedFile(), rightBtnId);
                } else if (TextUtils.isEmpty(videoAd.checkCachedFile()) && !TextUtils.isEmpty(videoAd.setPaths())) {
                    logEventWithId(videoAd.setPaths(), rightBtnId);
                }
            }
        }

    }

    public void vibrate(String proxy) {
        AppUtil.vibrate(proxy, 8460);
    }

    /**
     * Passes the id as the second argument of openAdWebView with an empty first; logEventWithId
     * uses the reverse position.
     */
    private void logEvent(String id, String ext) {
        PluginWebView.openAdWebView("", id, ext);
    }

    private void logEventWithId(String id, String ext) {
        PluginWebView.openAdWebView(id, "", ext);
    }

    /**
     * Description 广告开始播放视频
     *
     */
    public void playVideo() {
        if (null != videoAd) {
            // The video is expected as video.mp4 inside the directory the type 4 loader returns; a
            // missing file ends the call with no activity started.
            String path = videoAd.requestAdJson() + "/video.mp4";
            AppLog.errorTagged("path === ", path);
            if (!new File(path).exists() || TextUtils.isEmpty(path)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("path", path);
            String rightBtnId = videoAd.isFolderChanged();
            // The extra "vertiser" is added only for a non-empty value, so the video activity must
            // handle its absence.
            if (!TextUtils.isEmpty(rightBtnId)) {
                intent.putExtra("vertiser", rightBtnId);
            }
            intent.setClass(App.get().currentActivity, BBAdVideoActivity.class);
            App.get().currentActivity.startActivity(intent);
            // Uses the same slide_left_in animation for both enter and exit. Launching depends on
            // App.get().currentActivity being set.
            App.get().currentActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_in);
        }
    }

    public void recordShowTime(String key, String count) {

        AppLog.error("writeShowTime = " + key);
        // Reads from the same store that readShowTime picks by network state, so the marker and
        // the count stay in one place.
        String time = readShowTime(key);

        // The first call only writes the marker "1" and returns. Later calls find "1" and forward
        // to writeShowTime, while any other stored value is ignored.
        if (TextUtils.isEmpty(time)) {
            if (App.hasNetwork) {
                AdConfigCache.getInstance().putBlist(key, "1");
                return;
            } else {
                SharedPrefs.putString(key, "1");
                return;
            }
        }

        if ("1".equals(time)) {
            try {
                writeShowTime(key, count);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.logTestError("key is error");
            }
        }
    }

    public String readShowTime(String key) {
        return App.hasNetwork ? AdConfigCache.getInstance().getBlist(key) : SharedPrefs.getString(key, "");
    }

    public void writeShowTime(String key, String count) {
        //進行拆包
        String[] split = key.split("_");
        // Keys with fewer than three underscore parts are ignored. For "a_3_b", the type is "3"
        // and splashAd.addBlackListItem("b", count) runs.
        if (split.length > 2) {
            String type = split[1];
            String opterator = split[2];

            // The matching loader must already exist through loadAdType or getSlistJson; a null
            // loader throws, which recordShowTime catches and logs.
            if (1 == NumberUtil.toInt(type)) {
                commonAd.addBlackListItem(opterator, count);
            } else if (2 == NumberUtil.toInt(type)) {
                bannerAd.addBlackListItem(opterator, count);
            } else if (3 == NumberUtil.toInt(type)) {
                splashAd.addBlackListItem(opterator, count);
            } else if (4 == NumberUtil.toInt(type)) {
                videoAd.addBlackListItem(opterator, count);
            }
        }
    }

    /*
     * 判断奖励有无更新
     */
    public boolean isRewardUpdated() {
        // Returns false when there is no welfare JSON or it fails to parse. Otherwise it returns
        // true when the data's lastupdate differs from the value saved by saveRewardUpdateTime.
        boolean isUpdated = false;

        String json = getSlistJson(14);
        if (!TextUtils.isEmpty(json)) {
            try {
                WelfareBean welfareBean = new Gson().fromJson(json, WelfareBean.class);
                if (welfareBean != null) {
                    String lastupdate = welfareBean.getLastupdate();
                    String updateTime = KeyChainStore.getInstance().get("REWARD_UPDATE_TIME");
                    // Depends on KeyChainStore returning a non-null string for a key never saved;
                    // the comparison is called on that value.
                    if (!updateTime.equals(lastupdate)) {
                        isUpdated = true;
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
        return isUpdated;
    }

    /**
     * Stores the current welfare lastupdate so that isRewardUpdated reports false until the server
     * value changes. An empty lastupdate leaves the old value in place.
     */
    public void saveRewardUpdateTime() {
        String json = getSlistJson(14);
        if (!TextUtils.isEmpty(json)) {
            try {
                WelfareBean welfareBean = new Gson().fromJson(json, WelfareBean.class);
                if (welfareBean != null) {
                    String lastupdate = welfareBean.getLastupdate();
                    if (!TextUtils.isEmpty(lastupdate)) {
                        KeyChainStore.getInstance().put("REWARD_UPDATE_TIME", lastupdate);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

    }

    public void showDefaultAd() {
        List<DefaultDataBean> defaultDataBeens = RecommendAdManager.getInstance().getShutDownAds();
        // Only the first shutdown ad is shown; a null or empty list, or a null first entry, shows
        // the bridge's no-data view instead.
        if (null != defaultDataBeens && defaultDataBeens.size() > 0 && defaultDataBeens.get(0) != null) {
            showDefaultBean(defaultDataBeens.get(0));
        } else {
            DefaultAdBridge.showNoData();
        }
    }

    private void showDefaultBean(DefaultDataBean defaultDataBean) {
        if (null != defaultDataBean) {
            // The key string joins "2", a fixed label and the app key with "|"; the two numeric
            // arguments after it are passed unchanged.
            String key = "2|默认图|" + defaultDataBean.getAppKey();
            DefaultAdBridge.showAd(defaultDataBean.getImage(), defaultDataBean.getOpenUrl(), defaultDataBean.getAppKey(), defaultDataBean.getAppName(), key, 1, 0);
        }
    }

    /**
     * String constants "0" to "5"; being compile-time constants, they can be read without an
     * instance of this inner class.
     */
    public class ShowTypes {
        public final static String TYPE_0 = "0";

        public final static String TYPE_1 = "1";

        public final static String TYPE_2 = "2";

        public final static String TYPE_3 = "3";

        public final static String TYPE_4 = "4";

        public final static String TYPE_5 = "5";
    }

    public class ScreenTypes {
        public final static String TYPE_0 = "0";

        public final static String TYPE_1 = "1";

        public final static String TYPE_2 = "2";

        public final static String TYPE_3 = "3";

        public final static String TYPE_4 = "4";
    }

    public class ClickTypes {
        public final static String TYPE_1 = "1";

        public final static String TYPE_2 = "2";

        public final static String TYPE_3 = "3";
    }

    /**
     * 添加展示次数
     */
    public void addCommonShowTime(String id, int action) {
        // The id is wrapped in a new record before the stored document is read. A missing or "{}"
        // document starts an empty ShowComBean, and any other text is parsed by Gson.
        AppLog.error("addComShowTime = " + id + "====" + action);
        String json = AdConfigCache.getInstance().getSlist("SHOW_COMMON_TIME");
        ShowComBean showComBean = null;
        ShowTimeBean showTimeBean = new ShowTimeBean();
        showTimeBean.setId(id);

        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            showComBean = new ShowComBean();
        } else {
            showComBean = new Gson().fromJson(json, ShowComBean.class);
        }
        updateShowBean(showComBean, showTimeBean, action);
    }

    /**
     * 按广告类型更新展示记录并保存
     */
    private void updateShowBean(ShowComBean showComBean, ShowTimeBean showTimeBean, int action) {

        // Only actions 1, 2 and 4 have a list. Any other action saves the document back unchanged.
        if (1 == action) {
            showComBean.setStartup(addShowTime(showTimeBean, showComBean.getStartup()));
        } else if (2 == action) {
            showComBean.setShutdown(addShowTime(showTimeBean, showComBean.getShutdown()));
        } else if (4 == action) {
            showComBean.setWelcomere(addShowTime(showTimeBean, showComBean.getWelcomere()));
        }
        saveShowComBean(showComBean);
    }

    /**
     * 添加展示次数
     */
    private List<ShowTimeBean> addShowTime(ShowTimeBean showTimeBean, List<ShowTimeBean> showTimeBeanList) {
        // A null or empty list goes to createShowTimeList, which returns a list holding only the
        // new record with time "1".
        if (null != showTimeBeanList && showTimeBeanList.size() > 0) {
            return incrementShowTime(showTimeBean, showTimeBeanList);
        } else {
            return createShowTimeList(showTimeBean, showTimeBeanList);
        }
    }

    /**
     * 数据为空，添加一个这条数据
     */
    private List<ShowTimeBean> createShowTimeList(ShowTimeBean showTimeBean, List<ShowTimeBean> showTimeBeanList) {
        if (null == showTimeBeanList) {
            showTimeBeanList = new ArrayList<>();
        }
        showTimeBean.setTime("1");
        showTimeBeanList.add(showTimeBean);
        return showTimeBeanList;
    }

    /**
     * 数据不为空，已有该id则次数加一，否则添加这条数据
     */
    private List<ShowTimeBean> incrementShowTime(ShowTimeBean showTimeBean, List<ShowTimeBean> showTimeBeanList) {
        // index counts entries whose id differs. When every entry differs, index reaches the list
        // size on the last one, so the record is added with time "1" and the loop breaks at once,
        // which avoids a concurrent modification error. Example: [{A,2}] plus A gives [{A,3}];
        // plus B gives [{A,2},{B,1}].
        int index = 0;
        for (ShowTimeBean bean : showTimeBeanList) {
            if (showTimeBean.getId().equals(bean.getId())) {
                // Matching entries get their time parsed and incremented; a non-numeric time
                // throws NumberFormatException to the caller.
                bean.setTime("" + (Integer.parseInt(bean.getTime()) + 1));
            }else{
                index = index +1;
            }
            if(index==showTimeBeanList.size()){
                showTimeBean.setTime("1");
                showTimeBeanList.add(showTimeBean);
                break;
            }
        }
        return showTimeBeanList;
    }

    /**
     * 清除某个广告的展示记录
     */
    public void removeCommonShowTime(String id, int action) {
        // Nothing is written when the document is missing, "{}" or parses to null.
        String json = AdConfigCache.getInstance().getSlist("SHOW_COMMON_TIME");
        if (!TextUtils.isEmpty(json) && !"{}".equals(json)) {
            ShowComBean showComBean = new Gson().fromJson(json, ShowComBean.class);
            if (showComBean != null) {
                removeShowBean(showComBean, id, action);
            }
        }
    }

    /**
     * 除去展示次数
     */
    private void removeShowBean(ShowComBean showComBean, String id, int action) {
        if (1 == action) {
            showComBean.setStartup(removeShowTimes(id, showComBean.getStartup()));
        } else if (2 == action) {
            showComBean.setShutdown(removeShowTimes(id, showComBean.getShutdown()));
        } else if (4 == action) {
            showComBean.setWelcomere(removeShowTimes(id, showComBean.getWelcomere()));
        }
        saveShowComBean(showComBean);
    }

    /**
     * 移除该id的记录
     */
    private List<ShowTimeBean> removeShowTimes(String id, List<ShowTimeBean> showTimeBeanList) {
        // Every entry whose id equals the given id is removed through the iterator. A null or
        // empty list, or an empty id, sets that list to null in the saved document.
        if (showTimeBeanList != null && !showTimeBeanList.isEmpty() && !TextUtils.isEmpty(id)) {
            Iterator<ShowTimeBean> item = showTimeBeanList.iterator();
            while (item.hasNext()) {
                ShowTimeBean bean = item.next();
                if (!TextUtils.isEmpty(bean.getId())) {
                    if (bean.getId().equals(id)) {
                        item.remove();
                    }
                }
            }
        } else {
            showTimeBeanList = null;
        }
        return showTimeBeanList;
    }

    /**
     * 获取某个广告的总展示次数
     */
    public String getCommonShowCount(String id, int action) {
        // Returns "0" when there is no document or no matching id. When the stored time cannot be
        // parsed, including a null time, it returns "1". Parsing and re-printing also normalises
        // values such as "007" to "7".
        String count = "0";
        String json = AdConfigCache.getInstance().getSlist("SHOW_COMMON_TIME");
        if (!TextUtils.isEmpty(json) && !"{}".equals(json)) {
            ShowComBean showComBean = new Gson().fromJson(json, ShowComBean.class);
            if (showComBean == null) {
                count = "0";
            } else {
                try {
                    count = "" + Integer.parseInt(getShowCount(showComBean, id, action));
                } catch (Exception e) {
                    e.printStackTrace();
                    count = "1";
                }
            }
        } else {
            count = "0";
        }
        return count;
    }

    private String getShowCount(ShowComBean showComBean, String id, int action) {
        String count = "0";
        if (1 == action) {
            count = findShowCount(id, showComBean.getStartup());
        } else if (2 == action) {
            count = findShowCount(id, showComBean.getShutdown());
        } else if (4 == action) {
            count = findShowCount(id, showComBean.getWelcomere());
        }
        return count;
    }

    /**
     * Description 获取展示记录
     *
     */
    private String findShowCount(String id, List<ShowTimeBean> showTimeBeanList) {
        // Returns the time string of the first entry with that id and ignores later duplicates.
        String count = "0";
        if (showTimeBeanList != null && !showTimeBeanList.isEmpty() && !TextUtils.isEmpty(id)) {
            if (showTimeBeanList.size() > 0) {
                for (ShowTimeBean bean : showTimeBeanList) {
                    if (!TextUtils.isEmpty(bean.getId())) {
                        if (bean.getId().equals(id)) {
                            return bean.getTime();
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * 保存数据
     */
    private void saveShowComBean(ShowComBean showComBean) {
        // The whole document is serialised and replaces SHOW_COMMON_TIME, so every action's list
        // is rewritten on each change.
        if (null != showComBean) {
            String json = new Gson().toJson(showComBean);
            AdConfigCache.getInstance().putSlist("SHOW_COMMON_TIME", json);
        }
    }

}
