/*
 * Declares the Retrofit calls the app makes. Each method takes its own @Url per call, so no paths
 * are fixed here, and Retrofit resolves the URL against the instance's base URL only when it is
 * relative.
 */
package com.jalnoren.api;

import com.jalnoren.bean.OpenTypeBean;
import com.jalnoren.bean.PubKeyBean;
import com.jalnoren.bean.RequestKeyBean;
import com.jalnoren.bean.ResourceUrlBean;
import com.jalnoren.bean.TokenBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * API 接口定义
 */
public interface ApiService {

    @FormUrlEncoded
    @POST
    Call<RequestKeyBean> fetchRequestKey(
            @Url String url,
            @Field("platform") String platform,
            @Field("app_key") String appKey
    );

    @FormUrlEncoded
    @POST
    Call<TokenBean> fetchToken(
            @Url String url,
            @Field("dsn") String dsn,
            @Field("aeskey") String aesKey,
            @Field("pubkey") String pubKey
    );

    @FormUrlEncoded
    @POST
    Call<OpenTypeBean> fetchOpenType(
            @Url String url,
            @Field("platform") String platform,
            @Field("channel") String channel,
            @Field("app_key") String appKey,
            @Field("lang") String language,
            @Field("manufacturer") String manufacturer
    );

    /**
     * The raw body is returned as a String, which fits the scalars-based instance from
     * ApiServices.getSecondaryService.
     */
    @GET
    Call<String> fetchString(@Url String url);

    @POST
    Call<ResourceUrlBean> fetchResourceUrl(@Url String url);

    @POST
    Call<PubKeyBean> fetchPubKey(@Url String url);

}
