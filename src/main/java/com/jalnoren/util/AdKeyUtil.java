/*
 * Static helpers for ad idents, which are pipe-separated strings: the first field is an integer
 * type, the second a key and the last an app name. The class also checks time windows, reads and
 * writes SharedPrefs and sends Umeng analytics events. For "2|tag|x|Name" the type is 2, the key
 * tag and the app name Name. A single-field ident is not an ad APK, has an empty key and uses its
 * only field as the name.
 */
package com.jalnoren.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.graphics.PixelFormat;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalnoren.analytics.UmengAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 广告统计标识("类型|标签|...|名称")的解析、广告状态的存取和广告统计
 */
public class AdKeyUtil {
    public static int defaultGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    private static String[] fields(String ident) {
        // The pipe is escaped because split takes a regular expression; null gives an empty array,
        // and trailing empty fields are dropped, so "2|tag|" has tag as its app name.
        return ident == null ? new String[0] : ident.split("\\|");
    }

    public static boolean isAdApk(String ident) {
        return fields(ident).length > 1;
    }

    /** 标识的第一段：广告接入方式 */
    public static int getAdType(String ident) {
        // Requires a non-empty ident whose first field is an integer, otherwise this throws.
        return Integer.parseInt(fields(ident)[0].trim());
    }

    public static String getAdKey(String ident) {
        String[] f = fields(ident);
        return f.length > 1 ? f[1] : "";
    }

    /** 广告位的日志标签 */
    public static String getAdKey(int type) {
        return "ad_" + type;
    }

    public static String getAdAppName(String ident) {
        String[] f = fields(ident);
        return f.length > 0 ? f[f.length - 1] : "";
    }

    public static void reportAdChannel(String event, String ident) {
        UmengAnalytics.getInstance().sendEvent(event, getAdKey(ident));
    }

    public static void handleSpecialAd(String ident) {
        AppUtil.recordAppEvent(getAdAppName(ident), ident);
    }

    private static long time(String s) {
        long t = Long.parseLong(s.trim());
        // Values below 100000000000 are read as seconds and multiplied by 1000; larger ones are
        // taken as milliseconds.
        return t < 100000000000L ? t * 1000 : t;
    }

    /** 开始、结束时间(秒或毫秒)，空为不限 */
    public static boolean isInTimeRange(String start, String end) {
        long now = System.currentTimeMillis();
        // The end is inclusive, and a non-numeric start or end throws NumberFormatException.
        return !notStarted(start) && (TextUtils.isEmpty(end) || now <= time(end));
    }

    public static boolean notStarted(String start) {
        return !TextUtils.isEmpty(start) && System.currentTimeMillis() < time(start);
    }

    public static String getDefaultState() {
        return "1";
    }

    public static String getKey() {
        return getDefaultState();
    }

    public static int getDefaultBannerType() {
        return 1;
    }

    /** 屏蔽的包名，SharedPrefs "blocked_packages"逗号分隔 */
    public static List<String> getBlockedPackages() {
        String s = SharedPrefs.getString("blocked_packages", "");
        // Returns a new modifiable list; entries are not trimmed, so spaces after commas stay in
        // the names.
        return TextUtils.isEmpty(s) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(s.split(",")));
    }

    public static long getLong(String key) {
        // A missing key reads as "0".
        return NumberUtil.parse(SharedPrefs.getString(key, "0"));
    }

    public static int getInt(String key) {
        return NumberUtil.toInt(SharedPrefs.getString(key, "0"));
    }

    public static void putString(String key, String value) {
        SharedPrefs.putString(key, value);
    }

    public static void saveErrorCode(String code) {
        SharedPrefs.putString("ad_error_code", code);
    }

    public static void reportDownloadError(String code) {
        UmengAnalytics.getInstance().sendEvent("ad_download_error", code);
    }

    public static void recordStats(String key, String param) {
        UmengAnalytics.getInstance().sendEvent(key, param);
    }

    public static void recordFallbackStats(String eventId, String param) {
        UmengAnalytics.getInstance().sendEvent(eventId, param);
    }

    public static void recordElapsed(int adPosition, long duration) {
        // The duration is cast to int and tagged with the position's ad_ label, so position 3
        // gives ad_3.
        UmengAnalytics.getInstance().sendEventWithDuration("ad_cycle", getAdKey(adPosition), (int) duration);
    }

    public static String ageDescription(String ageCode) {
        return ChildAgeUtils.describe(ageCode);
    }

    public static String getAgeKey(String ageCode) {
        return ageDescription(ageCode);
    }

    public static ViewGroup.LayoutParams getLayoutParams(int gravity) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    }

    public static ViewGroup.LayoutParams getBannerLayoutParams(int gravity) {
        return getLayoutParams(gravity);
    }

    public static WindowManager.LayoutParams getWindowLayoutParams(int gravity) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        p.gravity = gravity;
        return p;
    }
}
