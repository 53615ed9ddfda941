/*
 * Keeps the user's rest-time settings in step with the server and batches ad exposure and click
 * counts for upload. syncRestData first makes sure a request sign exists: with none stored it
 * fetches one; otherwise it probes a metadata URL with the sign appended on a background pool, and
 * fetches a new sign when the probe does not return HTTP 200. fetchRestInfo asks the server for
 * rest settings and writes a successful reply into KeyChainStore. An unsuccessful reply instead
 * pushes the locally stored values up through setRestInfo, and that reply is saved the same way.
 * Ad counters accumulate per ad id in memory until reportAdStats drains them into one JSON upload.
 */
package com.jalnoren.plugin.parentcenter.api;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.bean.AdCount;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.SignBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.net.ApiCallback;
import com.jalnoren.plugin.parentcenter.net.ApiHolder;
import com.jalnoren.plugin.parentcenter.util.JsonUtil;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.util.KeyChainStore;
import com.jalnoren.download.ThreadPools;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 休息时间信息同步与广告统计
 */

public class RestSyncManager {

    /**
     * Created lazily by getInstance; the static facades below all route through it, so the ad
     * counters live for the whole process.
     */
    private static RestSyncManager instance;
    // 广告统计
    private Map<String, AdCount> adCounts = new HashMap<>();

    private RestSyncManager() {}

    /**
     * Double-checked lazy creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static RestSyncManager getInstance() {
        if (instance == null) {
            synchronized (RestSyncManager.class) {
                if (instance == null) {
                    instance = new RestSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取远程休息信息
     */
    public static void fetchRestInfo(String token, String key, String appId) {
        // The caller supplies token, key and appId, unlike uploadSettings, which reads them from
        // the stored user.
        getInstance().requestRestInfo(token, key, appId);
    }

    /**
     * 检查并更新签名
     */
    public static void syncRestData() {
        getInstance().checkNetworkAndSync();
    }

    /**
     * Runs on the caller's thread; only the probe itself is moved to the thread pool, and
     * fetchSignKey is asynchronous through enqueue.
     */
    private void checkNetworkAndSync() {
        String signStr = ParentCenterUtils.getSign();
        if (TextUtils.isEmpty(signStr)) {
            fetchSignKey();
        } else {
            probeNetwork();
        }
    }

    /**
     * 验证签名是否有效
     */
    private void probeNetwork() {
        ThreadPools.getPrimaryPool().execute(new Runnable() {
            @Override
            public void run() {
                // The probe address comes from the app's manifest metadata, with the current sign
                // added by appendSign, so a rejected or stale sign is expected to make this URL
                // fail.
                String url = ParentCenterUtils.appendSign(App.get().metaData.getString("parentcenter_probe_url"));
                boolean isUrlValid = isUrlReachable(url);
                // Any result other than reachable, including an exception inside isUrlReachable,
                // triggers a fresh sign request.
                if (!isUrlValid) {
                    fetchSignKey();
                }
            }
        });
    }

    /**
     * Blocking network call, so it must run off the Android main thread, as probeNetwork does.
     * Only an exact 200 counts as reachable; other codes, a malformed URL and I/O errors all
     * return false.
     */
    public boolean isUrlReachable(String url) {
        boolean exist = false;
        try {
            java.net.URL urlObj = new URL(url);
            HttpURLConnection con = (HttpURLConnection) urlObj.openConnection();
            if (con.getResponseCode() == 200) {
                exist = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exist;
    }

    /**
     * 获取签名key
     */
    private void fetchSignKey() {
        // The sign endpoint address also comes from manifest metadata. If the request fails or is
        // unsuccessful, the old sign stays in place and the next sync tries again.
        Call<BaseRespBean<SignBean>> call = ApiHolder.getApi().getSignKey(App.get().metaData.getString("parentcenter_autograph_url"));
        call.enqueue(new ApiCallback<BaseRespBean<SignBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<SignBean> response) {
                // Only a successful reply replaces the sign; onFail does nothing.
                if (response != null && response.isSuccess()) {
                    // 正常时保存sign
                    ParentCenterUtils.setSign(response.getData().getKey());
                }
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    /**
     * 验证登录是否有效
     */
    private void verifyLoginToken() {
        // Same check as UserManager.verifyLoginRemote. An unsuccessful server reply clears the
        // stored user, while a transport failure or null reply keeps it.
        UserInfoBean userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("token", userInfo.getToken());
            map.put("appid", "2");
            String param = ParentCenterUtils.rsaEncryptParams(map, userInfo.getKey());
            Call<BaseRespBean> call = ApiHolder.getApi().isLogin(param);
            call.enqueue(new ApiCallback<BaseRespBean>() {
                @Override
                protected void onSuccess(BaseRespBean response) {
                    if (response != null) {
                        if (!response.isSuccess()) {
                            UserManager.clearUser();
                        }
                    }
                }

                @Override
                protected void onFail(String errorMsg) {
                }
            });
        }
    }

    /**
     * 获取休息信息
     */
    private void requestRestInfo(String token, String userKey, String appId) {
        // Token and appid are RSA-encrypted into one string with the user's key before being sent
        // as the request parameter.
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("appid", appId);
        String rsaStr = ParentCenterUtils.rsaEncryptParams(param, userKey);
        Call<BaseRespBean<RestBean>> callRestInfo = ApiHolder.getApi().getRestInfo(rsaStr);
        callRestInfo.enqueue(new ApiCallback<BaseRespBean<RestBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<RestBean> response) {
                if (response != null && response.isSuccess()) {
                    saveRestInfo(response.getData());
                } else if (response != null) {
                    uploadSettings();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                // Transport failures are only logged; local settings stay unchanged.
                Log.e("test", errorMsg);
            }
        });
    }

    /**
     * 没有数据的情况下，上传本地的数据
     */
    private void uploadSettings() {
        // Runs only for a logged-in user, because the token and key for the encrypted parameter
        // come from the stored user.
        UserInfoBean user = UserManager.getUserInfo();
        if (user != null) {
            String isOpen = KeyChainStore.getInstance().get("isOpen");
            // Each missing local value gets a default so that a complete set is always sent: -1
            // for the switch, the 06:00 and 23:00 resource strings for wake and sleep times, and
            // an empty string for the length.
            if (TextUtils.isEmpty(isOpen)) {
                isOpen = "-1";
            }
            String wakeTime = KeyChainStore.getInstance().get("wakeTime");
            if (TextUtils.isEmpty(wakeTime)) {
                wakeTime = App.get().getResources().getString(ResourceIds.StringResources.wake_time_0600);
            }
            String sleepTime = KeyChainStore.getInstance().get("sleepTime");
            if (TextUtils.isEmpty(sleepTime)) {
                sleepTime = App.get().getResources().getString(ResourceIds.StringResources.sleep_time_2300);
            }
            String useLength = KeyChainStore.getInstance().get("restTime_new");
            if (TextUtils.isEmpty(useLength)) {
                useLength = "";
            }
            Map<String, String> param = new HashMap<>();
            param.put("token", user.getToken());
            param.put("appid", "2");
            String paramStr = ParentCenterUtils.rsaEncryptParams(param, user.getKey());
            // The rest values travel as separate plain arguments next to the encrypted identity
            // string; the server's reply echoes back settings that are then stored locally.
            Call<BaseRespBean<RestBean>> call = ApiHolder.getApi().setRestInfo(paramStr, isOpen, wakeTime, sleepTime, useLength);
            call.enqueue(new ApiCallback<BaseRespBean<RestBean>>() {
                @Override
                protected void onSuccess(BaseRespBean<RestBean> response) {
                    if (response != null && response.isSuccess()) {
                        saveRestInfo(response.getData());
                    }
                }

                @Override
                protected void onFail(String errorMsg) {
                }
            });
        }
    }

    /**
     * 保存休息信息
     */
    private void saveRestInfo(RestBean info) {
        // Only non-empty fields overwrite local values, so a reply missing night_time keeps the
        // stored sleepTime. The update time is written whenever info is non-null, even if it is 0.
        if (info != null) {
            if (!TextUtils.isEmpty(info.getUse_length())) {
                KeyChainStore.getInstance().put("restTime_new", info.getUse_length());
            }
            if (!TextUtils.isEmpty(info.getDay_time())) {
                KeyChainStore.getInstance().put("wakeTime", info.getDay_time());
            }
            if (!TextUtils.isEmpty(info.getNight_time())) {
                KeyChainStore.getInstance().put("sleepTime", info.getNight_time());
            }
            if (!TextUtils.isEmpty(info.getNight_state())) {
                KeyChainStore.getInstance().put("isOpen", info.getNight_state());
            }
            saveTimetableUpdateTime(info.getUpdate_time());
        }
    }

    /**
     * 设置最后更新的时间戳
     */
    public void saveTimetableUpdateTime(long timetable_updatetime) {
        // Stored as a decimal string, for example 12345 becomes "12345", because the store holds
        // strings.
        KeyChainStore.getInstance().put("timetable_updatetime", timetable_updatetime + "");
    }

    /**
     * 广告曝光统计
     */
    public static void recordAdExposure(String adId) {
        // Static facades over the singleton's counters. They take no lock, and the counters are a
        // plain HashMap.
        getInstance().incrementExposure(adId);
    }

    public static void recordAdClick(String adId) {
        getInstance().incrementClick(adId);
    }

    public static void reportAdStats() {
        getInstance().sendAdStats();
    }

    /**
     * The first exposure for an id creates its entry with exposure 1; later calls add one. Clicks
     * share the same entry, so two exposures and one click on id "a" end as a single AdCount with
     * exposure 2 and click 1.
     */
    private void incrementExposure(String adId) {
        AdCount adCount = adCounts.get(adId);
        if (adCount == null) {
            adCount = new AdCount(adId);
            adCount.setAd_exposure(1);
            adCounts.put(adId, adCount);
        } else {
            int exposure = adCount.getAd_exposure();
            adCount.setAd_exposure(exposure + 1);
        }
    }

    /**
     * Mirror of incrementExposure for clicks; a click on an unseen id creates the entry with click
     * 1.
     */
    private void incrementClick(String adId) {
        AdCount adCount = adCounts.get(adId);
        if (adCount == null) {
            adCount = new AdCount(adId);
            adCount.setAd_click(1);
            adCounts.put(adId, adCount);
        } else {
            int click = adCount.getAd_click();
            adCount.setAd_click(click + 1);
        }
    }

    /**
     * An empty map sends nothing. Otherwise all counts are copied into a list and the map is
     * cleared before the upload, so each count is sent only once; a failed upload does not put
     * them back.
     */
    private void sendAdStats() {
        if (adCounts.size() > 0) {
            List<AdCount> temp = new ArrayList<>(); //临时保存adCount的数据
            for (String key : adCounts.keySet()) {
                AdCount value = adCounts.get(key);
                if (value != null) {
                    temp.add(value);
                }
            }
            adCounts.clear();

            // The whole batch goes as one JSON array of AdCount objects in a single request.
            String adStats = JsonUtil.toJson(temp);
            Call<BaseRespBean> call = ApiHolder.getApi().uploadAdCount(adStats);
            call.enqueue(new ApiCallback<BaseRespBean>() {
                @Override
                protected void onSuccess(BaseRespBean response) {
                    Log.e("test", "response");
                }

                @Override
                protected void onFail(String errorMsg) {
                }
            });
        }
    }

}
