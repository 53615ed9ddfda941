/*
 * Fetches share app ids and secrets for third-party platforms from the server, then lets the share
 * bridge configure its keys. fetchShareKeys posts the platform and app key. On a status of "1",
 * the first entry of the returned list fills the public fields. A non-1 status, an exception or a
 * network failure goes through onFetchKeysFailed instead, and both paths call configShareKey.
 * Overseas builds skip the request and do not call configShareKey. The static helpers let code
 * that reads the fields fall back to manifest values when a field is empty.
 */
package com.jalnoren.ad;

import android.text.TextUtils;

import com.jalnoren.api.ApiServices;
import com.jalnoren.app.App;
import com.jalnoren.bean.KeyInfoBean;
import com.jalnoren.bean.RequestKeyBean;
import com.jalnoren.pluginbridge.UmengShareBridge;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.ManifestMetaData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 第三方分享 KEY 管理类
 * <p>
 * 负责从远程服务器拉取微信、新浪微博、百度等第三方平台的 AppID 和 AppSecret。
 * 拉取结束后（无论成功与否）通知 UmengShareBridge 配置分享 key。
 */
public class ShareKeyManager {

    /**
     * Set to true on a status "1" response and never reset in this class.
     */
    private boolean keyFetched = false;

    // 分享 KEY（公开访问）
    public String wxAppId;
    /**
     * These fields stay null until a successful response carries a first list entry, and they are
     * assigned inside the Retrofit callback.
     */
    public String wxAppSecret;
    public String sinaAppId;
    public String sinaAppSecret;
    public String baiduAppId;
    public String baiduAdAppId;

    private static class SingletonHolder {
        private static final ShareKeyManager INSTANCE = new ShareKeyManager();
    }

    public static ShareKeyManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 拉取分享 KEY
     * 海外版本跳过远程拉取
     */
    public void fetchShareKeys() {
        if (AppUtil.isOverseas()) {
            return;
        }
        String url = ApiUrls.getShareSdkUrl();
        String appKey = App.get().appKey;
        ApiServices.getPrimaryService().fetchRequestKey(url, "2", appKey)
                .enqueue(new Callback<RequestKeyBean>() {
                    @Override
                    public void onResponse(Call<RequestKeyBean> call, Response<RequestKeyBean> response) {
                        try {
                            RequestKeyBean bean = response.body();
                            // A null body makes getStatus throw, and the catch below turns that
                            // into the failure path.
                            if ("1".equals(bean.getStatus())) {
                                keyFetched = true;
                                AppLog.error("\u83b7\u53d6\u5206\u4eabkey\u6210\u529f");
                                List<KeyInfoBean> data = bean.getData();
                                // An empty or null list still counts as success: the fields keep
                                // their previous values and configShareKey runs anyway.
                                if (data != null && data.size() > 0) {
                                    KeyInfoBean keyInfo = data.get(0);
                                    applyKeyInfo(keyInfo);
                                }
                                UmengShareBridge.configShareKey();
                            } else {
                                onFetchKeysFailed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFetchKeysFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestKeyBean> call, Throwable t) {
                        onFetchKeysFailed();
                    }
                });
    }

    /**
     * 拉取 KEY 失败时的兜底处理
     */
    private void onFetchKeysFailed() {
        AppLog.error("\u83b7\u53d6\u5206\u4eabkey\u5f02\u5e38");
        UmengShareBridge.configShareKey();
    }

    /**
     * 应用远程获取的 KEY 信息
     */
    private void applyKeyInfo(KeyInfoBean keyInfo) {
        wxAppId = keyInfo.getWxAppId();
        wxAppSecret = keyInfo.getWxAppSecret();
        sinaAppId = keyInfo.getSinaAppId();
        sinaAppSecret = keyInfo.getSinaAppSecret();
        baiduAppId = keyInfo.getBaiduAppId();
        baiduAdAppId = keyInfo.getBaiduAdAppId();

        AppLog.error("appkey mWxAppid = " + wxAppId);
        // Each secret is logged only as *** when non-empty, or as an empty string otherwise, so
        // the value itself is not written to the log.
        AppLog.error("appkey mWxAppsecrte = " + (TextUtils.isEmpty(wxAppSecret) ? "" : "***"));
        AppLog.error("appkey mSinaId = " + sinaAppId);
        AppLog.error("appkey mSinaKey = " + (TextUtils.isEmpty(sinaAppSecret) ? "" : "***"));
        AppLog.error("appkey mBaiduAppId = " + baiduAppId);
        AppLog.error("appkey mBaiduAdAppId = " + baiduAdAppId);
    }

    /**
     * 辅助方法：优先使用远程值，为空时使用本地配置
     */
    public static String getOrFallback(String remoteValue, String fallbackKey) {
        // Null and empty remote values both fall back. For example, remoteValue "" reads
        // fallbackKey through ManifestMetaData.getDecryptedPref, while any non-empty remoteValue
        // is returned unchanged.
        return TextUtils.isEmpty(remoteValue) ? ManifestMetaData.getDecryptedPref(fallbackKey) : remoteValue;
    }

    /**
     * 辅助方法：优先使用远程值，为空时使用本地配置
     */
    public static String getOrFallbackSecret(String remoteValue, String fallbackKey) {
        // Same rule as getOrFallback, but the fallback is read through getDecryptedPrefSkipPrefix.
        return TextUtils.isEmpty(remoteValue) ? ManifestMetaData.getDecryptedPrefSkipPrefix(fallbackKey) : remoteValue;
    }

}
