/*
 * Stand-in for the Umeng analytics SDK (not served by any registry). It keeps each reported
 * event and page in memory, in order, and logs it, so the project's analytics calls run.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** Each report, e.g. "event:name", "event:name:label", "page_start:name". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public static boolean debugMode;
    public static boolean resumed;

    private static void record(String line) {
        events.add(line);
        Log.i("MobclickAgent", line);
    }

    /**
     * Empty here; Umeng uses this call to turn its automatic activity duration tracking on or off.
     */
    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void setCheckDevice(boolean check) {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Umeng starts a session here; this only sets resumed.
     */
    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    public static void onEvent(Context context, String eventId) {
        record("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event:" + eventId + ":" + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record("event:" + eventId + ":" + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        record("value:" + eventId + ":" + map + ":" + value);
    }

    public static void onPageStart(String page) {
        record("page_start:" + page);
    }

    public static void onPageEnd(String page) {
        record("page_end:" + page);
    }
}
