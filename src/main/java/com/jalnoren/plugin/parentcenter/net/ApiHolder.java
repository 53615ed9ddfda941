/*
 * Lazily creates one ParentApi from the shared Retrofit instance and hands that same object to
 * every caller.
 */
package com.jalnoren.plugin.parentcenter.net;

public class ApiHolder {

    private static ParentApi api;

    public static ParentApi getApi() {
        if (api == null) {
            synchronized (ApiHolder.class) {
                if (api == null) {
                    // Inherits the base URL that RetrofitClient read when it built its instance.
                    api = RetrofitClient.getRetrofit().create(ParentApi.class);
                }
            }
        }
        return api;
    }

}
