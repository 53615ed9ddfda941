/*
 * Builds the Retrofit instance the network layer shares, on top of a single OkHttpClient.
 * getRetrofit creates both on first use with the base URL from ServerConfig, Gson for bodies and
 * callbacks run on the main thread's Handler, and later calls return the same object. The client
 * sets a User-Agent on every request, keeps a 100 MB response cache under the app cache directory,
 * retries on connection failure and allows 5 seconds to connect.
 */
package com.jalnoren.plugin.parentcenter.net;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.util.ServerConfig;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static          Retrofit     retrofit;
    private static          OkHttpClient okHttpClient;

    private RetrofitClient(){}
    
    public static Retrofit getRetrofit() {
        // The URL is read on every call, but only the first call's value is used; later changes in
        // ServerConfig do not reach the built instance.
        String baseUrl = ServerConfig.getBaseUrl();
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    initOkHttpClient();
                    // Retrofit's builder throws IllegalArgumentException when the base URL does
                    // not end in "/".
                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(okHttpClient)
                            // Callbacks on the main thread, as Retrofit does on a device.
                            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                            .build();
                }
            }
        }
        return retrofit;
    }

    private static void initOkHttpClient() {
        // The cache gets 1024 * 1024 * 100 = 104857600 bytes in the "HttpCache" folder.
        if (okHttpClient == null) {
            // 缓存设置 100M
            Cache cache = new Cache(new File(App.getInstance().getCacheDir(), "HttpCache"), 1024 * 1024 * 100);
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // header replaces any existing User-Agent with
                            // "<package>_<versionName>_AND".
                            Request request = chain.request().newBuilder().header("User-Agent", App.getInstance().getPackageName() + "_" + App.getInstance().versionName + "_AND").build();
                            return chain.proceed(request);
                        }
                    })
                    .cache(cache)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();
        }
    }
}
