/*
 * Adapts Retrofit's Callback to two hooks. A 2xx response passes its body to onSuccess, any other
 * response passes its error body text to onFail, and a transport failure passes the Throwable's
 * toString to onFail.
 */
package com.jalnoren.plugin.parentcenter.net;

import com.jalnoren.util.AppLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {

    protected abstract void onSuccess(T result);

    protected abstract void onFail(String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Exceptions from onSuccess, onFail or reading the error body are caught and dropped here,
        // whereas onFailure logs them.
        try {
            if (response.isSuccessful()) {
                // In Retrofit the body may be null for a successful response with no content, so
                // onSuccess must handle null.
                onSuccess(response.body());
            } else {
                onFail(response.errorBody().string());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            onFail(t.toString());
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }
}
