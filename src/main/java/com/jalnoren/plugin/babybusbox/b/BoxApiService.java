/*
 * Retrofit interface for the box icon library, built on the shared Gson Retrofit from
 * RetrofitClient.
 */
package com.jalnoren.plugin.babybusbox.b;

import com.jalnoren.download.RetrofitClient;
import com.jalnoren.plugin.babybusbox.bean.IconLibBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 巴士车盒子接口
 */
public interface BoxApiService {

    /**
     * Each call creates a new proxy from the same Retrofit.
     */
    static BoxApiService getInstance() {
        return RetrofitClient.getGsonRetrofit().create(BoxApiService.class);
    }

    /**
     * Posts the language as a form field to the full URL the caller gives. The reply is mapped to
     * IconLibBean.
     */
    @FormUrlEncoded
    @POST
    Call<IconLibBean> fetchIconLib(@Url String url, @Field("lang") String language);
}
