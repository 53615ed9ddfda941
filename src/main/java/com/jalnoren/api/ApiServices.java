/*
 * Lazily builds and caches two ApiService proxies, one from RetrofitClient's Gson instance and one
 * from its scalars instance, each created behind a class-level lock.
 */
package com.jalnoren.api;

import com.jalnoren.download.RetrofitClient;

/**
 * API 服务管理类
 */
public class ApiServices {

    private static ApiService sGsonApiService;
    private static ApiService sScalarsApiService;

    public static ApiService getPrimaryService() {
        // The check outside the lock skips locking once the service exists; the check inside stops
        // two threads that both saw null from each creating an instance.
        if (sGsonApiService == null) {
            synchronized (ApiServices.class) {
                if (sGsonApiService == null) {
                    sGsonApiService = RetrofitClient.getGsonRetrofit().create(ApiService.class);
                }
            }
        }
        return sGsonApiService;
    }

    public static ApiService getSecondaryService() {
        if (sScalarsApiService == null) {
            synchronized (ApiServices.class) {
                if (sScalarsApiService == null) {
                    sScalarsApiService = RetrofitClient.getScalarsRetrofit().create(ApiService.class);
                }
            }
        }
        return sScalarsApiService;
    }

}
