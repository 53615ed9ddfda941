/* Stand-in for Google Analytics: a tracker that keeps and logs each hit it sends. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    /** Every hit sent through any tracker, with the tracker's fields merged in. */
    public static final List<Map<String, String>> hits = new ArrayList<>();
    private final Map<String, String> fields = new HashMap<>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void setScreenName(String name) {
        fields.put("&cd", name);
    }

    /**
     * Only stores and logs the hit, unlike the real Tracker, which sends hits to Google Analytics.
     */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        hits.add(hit);
        Log.i("Tracker", hit.toString());
    }
}
