/*
 * Lazy singleton holding two Retrofit proxies of one interface: one from getScalarsRetrofit serves
 * the String-returning ad request, and one from getGsonRetrofit serves the welfare request that
 * yields WelfareAdBean. Each method returns an unexecuted Call, so the caller chooses execute or
 * enqueue, and every URL is passed whole per call through @Url.
 */
package com.jalnoren.plugin.babybusad.api;

import com.jalnoren.download.RetrofitClient;
import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 广告系统的网络请求：推广列表（加密字符串）与福利更新时间
 */
public class AdRequestStore {

    interface AdApi {
        /**
         * A form-encoded POST that sends data, token and aeskey as body fields under exactly those
         * names.
         */
        @FormUrlEncoded
        @POST
        Call<String> requestAd(@Url String url, @Field("data") String data, @Field("token") String token,
                               @Field("aeskey") String aesKey);

        @GET
        Call<WelfareAdBean> requestWelfare(@Url String url);
    }

    private static AdRequestStore instance;
    private final AdApi scalarsApi = RetrofitClient.getScalarsRetrofit().create(AdApi.class);
    private final AdApi gsonApi = RetrofitClient.getGsonRetrofit().create(AdApi.class);

    /**
     * synchronized ensures only one instance is created when several threads call this first.
     */
    public static synchronized AdRequestStore getInstance() {
        if (instance == null) {
            instance = new AdRequestStore();
        }
        return instance;
    }

    public Call<String> requestAd(String url, String data, String encToken, String encAesKey) {
        return scalarsApi.requestAd(url, data, encToken, encAesKey);
    }

    public Call<WelfareAdBean> requestWelfare(String url) {
        return gsonApi.requestWelfare(url);
    }
}
