/*
 * Application subclass that publishes itself as a static singleton in onCreate and fills public
 * fields from manifest meta-data, the package version and display metrics, then tracks the
 * foreground Activity. Many fields are aliases kept equal: the four Bundle fields share one
 * object, while the channel, version, orientation, debug, size and Activity groups are assigned
 * together. The static accessors return null until onCreate has run, so any code reaching
 * App.get() earlier fails. addActivity and removeActivity keep an ordered list whose last element
 * is the current Activity.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application：保存清单meta-data中的配置、屏幕参数和当前Activity
 */
public class App extends Application {

    /**
     * Assigned once in onCreate and never cleared.
     */
    private static App instance;

    public static boolean writeDataFile;
    public static boolean writeSdCard;
    public static boolean useSdCard;
    public static boolean hasNetwork = true;
    public static boolean isEnabled = true;
    public static boolean isKeyChainEnabled = true;
    public static boolean useKeyChain = true;
    public static boolean useKeyChainStore = true;
    public static String dsn = "";
    public static String authKey = "";
    public static Handler mainHandler;
    public static int mainThreadId;

    /** 清单application的meta-data，几个名字指向同一个Bundle */
    public Bundle METADATA = new Bundle();
    /**
     * The same Bundle object as METADATA, so the putAll in onCreate fills every alias at once.
     */
    public Bundle metaData = METADATA;
    public Bundle appConfig = METADATA;
    public Bundle preferences = METADATA;
    public SharedPreferences sharedPrefs;

    /** 当前Activity，几个名字始终指向同一个 */
    public Activity mainActivity;
    public Activity currentActivity;
    public Activity curActivity;
    public Activity activity;
    public Context context;
    /**
     * Ordered by last activation, with the tail as the current Activity; there are no duplicates
     * because addActivity removes an Activity before adding it.
     */
    private final List<Activity> activities = new ArrayList<>();

    public String channel = "";
    public String channelCode = "";
    public String appKey = "";
    public String appId = "";
    public String packageName = "";
    public String version = "";
    public String versionName = "";
    public String appVersion = "";

    public boolean u3d;
    public boolean isUnity;
    public boolean isScreenVertical;
    public boolean isVertical;
    public boolean isPortrait;
    public boolean isLandscape = true;
    public boolean isFullScreen;
    public boolean isPhone = true;
    public boolean isAbroad;
    public boolean debug;
    public boolean isDebug;
    public boolean adsDisabled;
    public boolean fixedBannerGravity;
    public boolean isFromWonderland;
    public boolean useAppIcon;
    public boolean useExternalStorage;
    public boolean logEnabled;
    public boolean logBlocked;

    public int gameWidth, gameHight, gameTop, gameLeft;
    public int adWidth, adHight, adWidthUnit, adHightUnit;
    public int unitWidth, unitHeight, contentWidth, contentHeight, offsetX, offsetY;
    public int screenWidth, screenHeight, screenHight;
    public int marginHorizontal, marginVertical, rootWidth, rootHeight, startedCount;
    public int umengLogCount;
    public float horizontalOffset, verticalOffset, extraWidth, extraHeight;
    public float designScale = 1f, screenScale = 1f, scale = 1f, textScale = 1f;
    public long lastDoTime;
    public long lastClickTime;
    public Object logger;

    public static App get() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    public static App getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static ApplicationInfo getAppInfo() {
        // Throws NullPointerException if called before onCreate, because instance is still null.
        return instance.getApplicationInfo();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first so that everything run after this point can reach the Application.
        instance = this;
        context = this;
        // A Handler on the main looper lets other threads post work to the UI thread, and
        // Application.onCreate runs on the main thread, so myTid records that thread's id.
        mainHandler = new Handler(Looper.getMainLooper());
        mainThreadId = Process.myTid();
        sharedPrefs = getSharedPreferences("app", Context.MODE_PRIVATE);
        packageName = getPackageName();
        try {
            // Without GET_META_DATA, info.metaData would be null; if no meta-data is declared,
            // METADATA simply stays empty.
            ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                METADATA.putAll(info.metaData);
            }
            PackageInfo pkg = getPackageManager().getPackageInfo(packageName, 0);
            // A null versionName is normalised to an empty string, so the three version fields are
            // never null.
            versionName = pkg.versionName == null ? "" : pkg.versionName;
            version = versionName;
            appVersion = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // meta returns an empty string for absent keys, so channel and appKey are never null.
        channel = meta("UMENG_CHANNEL");
        channelCode = channel;
        appKey = meta("UMENG_APPKEY");
        appId = appKey;
        u3d = METADATA.getBoolean("u3d", false);
        isUnity = u3d;
        isScreenVertical = METADATA.getBoolean("SCREEN_PROTRAIT", false);
        isVertical = isScreenVertical;
        isPortrait = isScreenVertical;
        isLandscape = !isScreenVertical;
        isFullScreen = METADATA.getBoolean("FULL_SCREEN", false);
        // True only when the channel is exactly A005, so an empty channel gives false.
        isAbroad = "A005".equals(channel);
        debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        isDebug = debug;
        logEnabled = debug;

        // Width takes the longer side and height the shorter, whatever the current rotation, and
        // portrait apps then swap them; for example, a 1080x2340 display gives 2340x1080, or
        // 1080x2340 when SCREEN_PROTRAIT is true.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.min(dm.widthPixels, dm.heightPixels);
        if (isScreenVertical) {
            int w = screenWidth;
            screenWidth = screenHeight;
            screenHeight = w;
        }
        screenHight = screenHeight;
        gameWidth = screenWidth;
        gameHight = screenHeight;
        rootWidth = screenWidth;
        rootHeight = screenHeight;
        contentWidth = screenWidth;
        contentHeight = screenHeight;
        adWidth = screenWidth;
        adHight = screenHeight;
        // Integer division drops the remainder: 2340 / 10 gives 234 and 1080 / 10 gives 108.
        unitWidth = screenWidth / 10;
        unitHeight = screenHeight / 10;
        adWidthUnit = unitWidth;
        adHightUnit = unitHeight;
        scale = dm.density;
        // This is the user's font-size factor; for example, scaledDensity 3.3 over density 3.0
        // gives 1.1.
        textScale = dm.scaledDensity / dm.density;
        // The short side measured against 720: 1080 gives 1.5 and 720 gives 1.0.
        designScale = Math.min(screenWidth, screenHeight) / 720f;
        screenScale = designScale;
        // The device counts as a phone when its smallest width is under 600 dp; 1080 px at density
        // 3 is 360 dp (phone), and 1600 px at density 2 is 800 dp (not a phone).
        isPhone = Math.min(dm.widthPixels, dm.heightPixels) / dm.density < 600;
    }

    private String meta(String key) {
        Object value = METADATA.get(key);
        // String.valueOf turns non-string meta-data such as integers or booleans into text, so an
        // integer value 123 reads as "123".
        return value == null ? "" : String.valueOf(value);
    }

    /** 设为当前Activity */
    public void addActivity(Activity act) {
        // Removing first moves a re-added Activity to the tail instead of listing it twice.
        activities.remove(act);
        activities.add(act);
        setCurrent(act);
        startedCount = activities.size();
    }

    /** 移除Activity，当前Activity退回上一个 */
    public void removeActivity(Activity act) {
        activities.remove(act);
        startedCount = activities.size();
        // Current changes only when the removed Activity was current; it then falls back to the
        // new tail, or to null when the list is empty.
        if (currentActivity == act) {
            setCurrent(activities.isEmpty() ? null : activities.get(activities.size() - 1));
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Keeps the four Activity aliases identical.
     */
    private void setCurrent(Activity act) {
        mainActivity = act;
        currentActivity = act;
        curActivity = act;
        activity = act;
    }
}
