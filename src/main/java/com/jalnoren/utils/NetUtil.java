/*
 * Singleton that sends Volley string requests through one queue created on first use. GET and POST
 * differ only in the method and, for POST, in the form parameters that getParams returns.
 */
package com.jalnoren.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * Volley 网络请求
 */
public class NetUtil {

    private static final NetUtil INSTANCE = new NetUtil();
    private RequestQueue queue;

    public static NetUtil get() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls create a single queue; the application context
     * keeps the queue from holding on to an activity.
     */
    private synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    public void volleyGet(Context context, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        queue(context).add(new StringRequest(Request.Method.GET, url, listener, errorListener));
    }

    public void volleyPost(Context context, String url, final Map<String, String> params,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        queue(context).add(new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body.
                return params;
            }
        });
    }
}
