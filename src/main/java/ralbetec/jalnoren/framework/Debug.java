/*
 * Static helpers write messages to Android's log under one fixed tag, with one method per priority
 * level. An exception is logged at error level as its stack trace text.
 */
package ralbetec.jalnoren.framework;

import android.util.Log;

import org.apache.commons.lang.exception.ExceptionUtils;

public class Debug {
    private final static String TAG = "Debug";

    public static void log(Object message) {
        // A null message is logged as the text "null", since calling toString on it would throw.
        if (message == null) {
            Log.d(TAG, "null");
        } else {
            Log.d(TAG, message.toString());
        }
    }

    public static void logInfo(Object message) {
        if (message == null) {
            Log.i(TAG, "null");
        } else {
            Log.i(TAG, message.toString());
        }
    }

    public static void logWarning(Object message) {
        if (message == null) {
            Log.w(TAG, "null");
        } else {
            Log.w(TAG, message.toString());
        }
    }

    public static void logError(Object message) {
        if (message == null) {
            Log.e(TAG, "null");
        } else {
            Log.e(TAG, message.toString());
        }
    }

    public static void logException(Exception e) {
        // The whole trace goes out as one error entry rather than one entry per frame.
        logError(ExceptionUtils.getStackTrace(e));
    }


}
