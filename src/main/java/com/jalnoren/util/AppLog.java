/*
 * Static logging helpers that write to android.util.Log only when App.getApp().logEnabled is set,
 * plus collection helpers that hand messages to App's logger object through reflection. The plain
 * methods use the fixed TAG. The *For variants use the given class's fully qualified name as the
 * tag, and the *Tagged variants take the tag as passed. logTestError and logWarning skip the flag
 * check and always write at error level.
 */
package com.jalnoren.util;

import android.util.Log;

import com.jalnoren.app.App;

/**
 * log日志工具类
 */
public class AppLog {
    /**
     * Shared tag for the untagged info, debug, error, warn and errorThrowable calls.
     */
    private static final String TAG = "com.ralbetec.jalnoren";
    public static final String UMENG_LOG_CATEGORY = "log_umeng";
    public static final String AD_LOG_CATEGORY = "log_ad";

    /**
     * 信息
     */
    public static void info(String message) {
        // Appending "" makes a null message reach Log as the text "null"; every flag-gated method
        // below uses the same idiom.
        if (App.getApp().logEnabled)
            Log.i(TAG, message + "");
    }

    /**
     * 调试
     */
    public static void debug(String message) {
        if (App.getApp().logEnabled)
            Log.d(TAG, message + "");
    }

    /**
     * 错误
     */
    public static void error(String message) {
        if (App.getApp().logEnabled)
            Log.e(TAG, message + "");
    }

    /**
     * 异常
     */
    public static void errorThrowable(Throwable t) {

        // Logs an empty message with the throwable, so the stack trace carries all of the content.
        if (App.getApp().logEnabled)
            Log.e(TAG, "", t);
    }

    /**
     * 警告
     */
    public static void warn(String message) {
        if (App.getApp().logEnabled)
            Log.w(TAG, message + "");
    }

    /**
     * 将log打印在指定的tag里面
     */
    public static void infoFor(Class<?> tag, String message) {
        if (App.getApp().logEnabled)
            Log.i(tag.getName(), message + "");
    }

    public static void debugFor(Class<?> tag, String message) {
        if (App.getApp().logEnabled)
            Log.d(tag.getName(), message + "");
    }

    public static void errorFor(Class<?> tag, String message) {
        if (App.getApp().logEnabled)
            Log.e(tag.getName(), message + "");
    }

    public static void warnFor(Class<?> tag, String message) {
        if (App.getApp().logEnabled)
            Log.w(tag.getName(), message + "");
    }

    public static void infoTagged(String tag, String message) {
        if (App.getApp().logEnabled)
            Log.i(tag, message + "");
    }

    public static void debugTagged(String tag, String message) {
        if (App.getApp().logEnabled)
            Log.d(tag, message + "");
    }

    public static void errorTagged(String tag, String message) {
        if (App.getApp().logEnabled)
            Log.e(tag, message + "");
    }

    public static void warnTagged(String tag, String message) {
        if (App.getApp().logEnabled)
            Log.w(tag, message + "");
    }

    /**
     * Unlike the methods above, this writes under the tag "Test" with no logEnabled check.
     */
    public static void logTestError(String msg) {
        Log.e("Test", msg);
    }

    public static void addLogWithTag(String tag, String message) {
        // Collection needs logBlocked false and logEnabled true. addLog is looked up by name on
        // App's logger, so its two-argument signature is matched only at run time. Any reflection
        // failure is printed and swallowed.
        if (!App.getApp().logBlocked && App.getApp().logEnabled) {
            try {
                if (App.getApp().logger != null)
                    ReflectionHelper.invokeMethod(App.getApp().logger, "addLog", new Object[]{tag, message});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * log收集
     */
    public static void addLog(String msg) {
        if (!App.getApp().logBlocked && App.getApp().logEnabled) {
            try {
                // Same path as addLogWithTag but with a single argument, so it targets a
                // one-parameter addLog.
                if (App.getApp().logger != null)
                    ReflectionHelper.invokeMethod(App.getApp().logger, "addLog", new Object[]{msg});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Despite the name, this writes at error level under the tag "warn" and ignores logEnabled.
     */
    public static void logWarning(String msg) {
        Log.e("warn", msg);
    }
}
