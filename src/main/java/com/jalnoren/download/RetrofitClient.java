package com.jalnoren.download;

import b.ad;
import b.v;
import b.y;

import com.jalnoren.app.App;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds two Retrofit instances, one with Gson and one with scalar converters, which share a single
 * HTTP client built once on first use.
 */
public class RetrofitClient {

    private static Retrofit gsonRetrofit;
    private static Retrofit scalarsRetrofit;

    private static y okHttpClient;

    private RetrofitClient() {
    }

    public static Retrofit getGsonRetrofit() {
        if (gsonRetrofit == null) {
            synchronized (RetrofitClient.class) {
                if (gsonRetrofit == null) {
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
                    // initClient already returns early when the client exists, so this check only
                    // skips the call; both getters build the client under the same class lock.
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

    /**
     * Callers hold the RetrofitClient.class lock; call this only from inside it, because the null
     * check and the assignment are not atomic on their own.
     */
    private static void initClient() {
        if (okHttpClient == null) {
            //使用Http缓存
            b.c_2 cache = new b.c_2(new File(App.getInstance().getCacheDir(), "HttpCache"),
                    1024 * 1024 * 100);
            okHttpClient = new y.a_2()
                    .do__20(new v() {
                        @Override
                        public ad do__2(v.a_2 chain) throws IOException {
                            // Every request gets a User-Agent of package name, app version and
                            // "_AND", joined by underscores.
                            return chain.do__2(chain.do__3()
                                    .try_()
                                    .if_("User-Agent", App.getInstance().getPackageName() + "_" + App.getInstance().version + "_AND")
                                    .int__2()
                            );
                        }
                    })
                    .do__7(cache)
                    .for__2(true)
                    .do__2(15, TimeUnit.SECONDS)
                    .for__3();
        }
    }

}
