/*
 * Stand-in for the game engine's native message sink (the engine is a host we lack): records
 * every message the Java side sends to the engine, in order, and logs it.
 */
package com.jalnoren.bbmodule.system.jni;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JniHelper {
    /** Each message sent to the engine, e.g. "message:action|label|data", "callback:data". */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    static void record(String line) {
        sent.add(line);
        Log.i("Engine", line);
    }

    public static void sendMessage(String action, String label, String data) {
        record("message:" + action + "|" + label + "|" + data);
    }

    public static void sendCallback(String data) {
        record("callback:" + data);
    }

    public static void callNative(String data) {
        record("native:" + data);
    }
}
