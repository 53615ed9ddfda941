/*
 * Retrofit interface for the welcome-push request, using the shared Gson Retrofit.
 */
package com.jalnoren.plugin.notification.api;

import com.jalnoren.download.RetrofitClient;
import com.jalnoren.plugin.notification.bean.NotifyBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 欢迎推送接口
 */
public interface NotificationApi {

    /**
     * Each call builds a new proxy from the same Retrofit.
     */
    static NotificationApi getInstance() {
        return RetrofitClient.getGsonRetrofit().create(NotificationApi.class);
    }

    /**
     * Sends platform, channel, language and age level as form fields to the full URL the caller
     * gives. The reply is mapped to NotifyBean.
     */
    @FormUrlEncoded
    @POST
    Call<NotifyBean> requestPushInfo(@Url String url, @Field("platform") String platform, @Field("channel") String channel,
                                     @Field("lang") String language, @Field("age") String ageLevel);
}
