/*
 * Fetches two kinds of remote configuration at startup: resource domains and switch states.
 * refreshRemoteConfig sends both Retrofit requests asynchronously without waiting for either. The
 * domain response stores changed domains through applyDomain and then asks BabyboxBridge for the
 * icon library. The switch response stores each switch string in SharedPrefs. However the switch
 * request ends, AdStarter.startAdSystem runs afterwards, so this path starts ads only after it has
 * had the chance to store fresh switch values.
 */
package com.jalnoren.ad;

import com.jalnoren.api.ApiServices;
import com.jalnoren.app.App;
import com.jalnoren.bean.OpenTypeBean;
import com.jalnoren.bean.ResourceUrlBean;
import com.jalnoren.pluginbridge.BabyboxBridge;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.KeyChainStore;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.download.BaseCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 远程配置管理类
 * <p>
 * 负责在应用启动时从远程服务器拉取各类配置信息，包括：
 * - 资源配置域名
 * - 开关状态
 * <p>
 * 两个请求异步并行发出，开关请求结束后启动广告。
 */
public class RemoteConfigManager {

    private RemoteConfigManager() {}

    private static class SingletonHolder {
        private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    }

    public static RemoteConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 刷新远程配置
     * 有网络时拉取资源配置和开关配置
     */
    public void refreshRemoteConfig() {
        // With no network neither request is sent, so this path neither stores switches nor starts
        // the ad system.
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        fetchResourceUrl();
        fetchSwitchStatus();
    }

    /**
     * 请求资源配置域名
     */
    private void fetchResourceUrl() {
        // The domain request is built on the root URL, while the switch request below uses the
        // base URL from ApiUrls.
        String url = ApiUrls.getRootUrl() + "api.php/v3/resource_url";
        ApiServices.getPrimaryService().fetchResourceUrl(url)
                .enqueue(new BaseCallback<ResourceUrlBean>() {
                    @Override
                    protected void onSuccess(Call<ResourceUrlBean> call, Response<ResourceUrlBean> response) {
                        // The body may be null even when the HTTP call counts as a success, so
                        // it is checked before its status is read.
                        ResourceUrlBean bean = response.body();
                        // Only a status of "1" counts as success; on that branch the resource
                        // domain is applied before the zip domain.
                        if (bean != null && "1".equals(bean.getStatus())) {
                            applyResourceUrl(bean.getData());
                            applyZipUrl(bean.getData());
                        } else {
                            AppLog.error("\u8d44\u6e90\u914d\u7f6e\u57df\u540d\u8bf7\u6c42\u5f02\u5e38 status != 1");
                            BabyboxBridge.requestIconLib();
                            useDefaultDomains();
                        }
                    }

                    @Override
                    protected void onError(String message) {
                        AppLog.error("\u8d44\u6e90\u914d\u7f6e\u57df\u540d\u8bf7\u6c42\u5f02\u5e38");
                        useDefaultDomains();
                    }
                });
    }

    /**
     * 请求开关状态
     */
    private void fetchSwitchStatus() {
        String url = ApiUrls.getBaseUrl() + "api.php/v2/get_all_switch";
        String channel = App.get().channel;
        String appKey = App.get().appKey;
        String langId = "" + DeviceUtil.getLanguageId();
        // The log only echoes the form fields; the call below reads the same values again from App
        // and DeviceUtil.
        AppLog.error("opentype data = 2|" + channel + "|" + appKey + "|" + langId + "|" + DeviceUtil.getDeviceManufacturer());

        // The form carries the fixed platform value "2", then channel, app key, language id and
        // manufacturer, in the parameter order of ApiService.fetchOpenType.
        ApiServices.getPrimaryService()
                .fetchOpenType(url, "2", App.get().channel, App.get().appKey,
                        "" + DeviceUtil.getLanguageId(), DeviceUtil.getDeviceManufacturer())
                .enqueue(new BaseCallback<OpenTypeBean>() {
                    @Override
                    public void onSuccess(Call<OpenTypeBean> call, Response<OpenTypeBean> response) {
                        // A null body is passed on as it is; applySwitchStatus skips storing in
                        // that case but still starts the ad system.
                        applySwitchStatus(response.body());
                    }

                    @Override
                    public void onError(String message) {
                        AppLog.logTestError("\u81ea\u5a92\u4f53\u5f00\u5173\u8bf7\u6c42\u5f02\u5e38");
                        // The ad system is started even when the request fails, so ads then run on
                        // whatever switch values were stored earlier.
                        AdStarter.getInstance().startAdSystem();
                    }
                });
    }

    /**
     * 应用远程开关配置到本地存储
     */
    private void applySwitchStatus(OpenTypeBean bean) {
        // All twelve values are written only when status is "1" and both data and media exist;
        // otherwise none are written and the earlier stored values remain.
        if (bean != null && "1".equals(bean.getStatus())
                && bean.getData() != null && bean.getData().getMedia() != null) {
            OpenTypeBean.DataBean data = bean.getData();
            SharedPrefs.putString("banner", data.getBanner());
            SharedPrefs.putString("startup_state", data.getMedia().getStartUp());
            SharedPrefs.putString("shutdown_state", data.getMedia().getShutDown());
            SharedPrefs.putString("infix_state", data.getMedia().getInfix());
            SharedPrefs.putString("welcome_re_state", data.getMedia().getWelcomeRe());
            SharedPrefs.putString("game_re_state", data.getMedia().getGameRe());
            SharedPrefs.putString("push_state", data.getMedia().getPush());
            SharedPrefs.putString("box_state", data.getMedia().getBox());
            SharedPrefs.putString("introduction_state", data.getMedia().getIntroduction());
            SharedPrefs.putString("natural_state", data.getMedia().getNatural());
            SharedPrefs.putString("mv_re_state", data.getMedia().getMvRe());
            // download_state is filled from getDonwloadType, the getter name as the bean defines
            // it.
            SharedPrefs.putString("download_state", data.getMedia().getDonwloadType());

            AppLog.logTestError("OpenStatus:"
                    + data.getBanner() + "|"
                    + data.getMedia().getStartUp() + "|"
                    + data.getMedia().getShutDown() + "|"
                    + data.getMedia().getInfix() + "|"
                    + data.getMedia().getWelcomeRe() + "|"
                    + data.getMedia().getGameRe() + "|"
                    + data.getMedia().getPush() + "|"
                    + data.getMedia().getBox() + "|"
                    + data.getMedia().getIntroduction() + "|"
                    + data.getMedia().getNatural() + "|"
                    + data.getMedia().getMvRe() + "|"
                    + data.getMedia().getDonwloadType());
        }

        // 开关请求完毕，拉起广告
        AdStarter.getInstance().startAdSystem();
    }

    // ==================== 资源配置 ====================

    private void applyResourceUrl(ResourceUrlBean.DataBean data) {
        // The resource domain is applied only when data is non-null, but useDefaultDomains runs in
        // both cases, so every successful response leads to an icon library request.
        if (data != null) {
            applyDomain(data.getDomain(), "resource_url");
        }
        useDefaultDomains();
    }

    private void applyZipUrl(ResourceUrlBean.DataBean data) {
        if (data != null) {
            applyDomain(data.getDomainZip(), "zip_url");
        }
    }

    /**
     * 应用域名地址到本地存储
     */
    private void applyDomain(String remoteDomain, String storageKey) {
        // Reads and writes both go to the store chosen by App.useKeyChain, so domains saved in the
        // other store are not seen while the flag keeps its value.
        String localDomain;
        if (App.useKeyChain) {
            localDomain = KeyChainStore.getInstance().get(storageKey);
        } else {
            localDomain = SharedPrefs.getString(storageKey, "");
        }
        AppLog.error("\u57df\u540d === " + remoteDomain);
        AppLog.error("\u672c\u5730\u57df\u540d === " + localDomain);
        // A null remoteDomain is not stored. A write happens only when the value has changed.
        if (remoteDomain != null && !remoteDomain.equals(localDomain)) {
            if (App.useKeyChain) {
                KeyChainStore.getInstance().put(storageKey, remoteDomain);
            } else {
                SharedPrefs.putString(storageKey, remoteDomain);
            }
        }
    }

    /**
     * 使用默认域名配置
     */
    private void useDefaultDomains() {
        BabyboxBridge.requestIconLib();
    }

}
