/*
 * Adapts Retrofit's callback pair to one success hook and one error hook. A successful HTTP
 * response goes to onSuccess, while a non-success code or a transport failure becomes an error
 * string sent to onError, shaped as a code, an underscore and text.
 */
package com.jalnoren.download;

import com.jalnoren.util.AppLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(call, response);
            } else {
                onError(response.code() + "_resopnse error");
            }
        } catch (Exception e) {
            // If onSuccess or onError throws, the exception text is reported with the -995 prefix;
            // a second throw is only printed.
            try {
                onError("-995_" + e.toString());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        try {
            onError("-999_" + t.toString());
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    protected abstract void onError(String message) throws Exception;

    protected abstract void onSuccess(Call<T> call, Response<T> response) throws Exception;
}
