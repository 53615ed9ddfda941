/*
 * Lazily builds two process-wide Retrofit instances for the same base URL, one decoding bodies
 * with Gson and one returning scalars such as strings. Both share one OkHttpClient, created on
 * first use. That client has a disk cache in the app cache directory, a User-Agent set on every
 * request, retry on connection failure and a 15-second connect timeout.
 */
package com.jalnoren.download;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import com.jalnoren.app.App;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    private static Retrofit gsonRetrofit;
    private static Retrofit scalarsRetrofit;

    private static OkHttpClient okHttpClient;

    private RetrofitClient() {
    }

    public static Retrofit getGsonRetrofit() {
        // The outer check skips locking once built, and the inner check stops a thread that waited
        // on the lock from building a second instance.
        if (gsonRetrofit == null) {
            synchronized (RetrofitClient.class) {
                if (gsonRetrofit == null) {
                    // initClient returns early when the client exists, so this call matches the
                    // null-guarded one in getScalarsRetrofit.
                    initClient();
                    gsonRetrofit = new Retrofit.Builder()
                            .baseUrl("http://apps.example")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(okHttpClient)
                            .build();
                }
            }
        }
        return gsonRetrofit;
    }

    public static Retrofit getScalarsRetrofit() {
        if (scalarsRetrofit == null) {
            synchronized (RetrofitClient.class) {
                if (scalarsRetrofit == null) {
                    if (okHttpClient == null) {
                        initClient();
                    }
                    scalarsRetrofit = new Retrofit.Builder()
                            .baseUrl("http://apps.example")
                            .addConverterFactory(ScalarsConverterFactory.create()) // 扩展字符串
                            .client(okHttpClient)
                            .build();
                }
            }
        }
        return scalarsRetrofit;
    }

    private static void initClient() {
        if (okHttpClient == null) {
            //使用Http缓存
            Cache cache = new Cache(new File(App.getInstance().getCacheDir(), "HttpCache"),
                    1024 * 1024 * 100);
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // header() replaces any existing User-Agent, giving
                            // "<package>_<version>_AND".
                            return chain.proceed(chain.request()
                                    .newBuilder()
                                    .header("User-Agent", App.getInstance().getPackageName() + "_" + App.getInstance().version + "_AND")
                                    .build()
                            );
                        }
                    })
                    .cache(cache)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
    }

}
