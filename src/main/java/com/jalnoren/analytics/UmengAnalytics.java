/*
 * Forwards app events and page views to MobclickAgent. In debug builds that are not test packages,
 * it also writes a numbered, timestamped copy of most events to the app log and to
 * DataFileLogger's file. The public send methods choose a plain, labelled, map or valued
 * MobclickAgent call depending on which arguments are empty, then call recordLog. Every event and
 * page call is wrapped in a Runnable handed to DeviceUtil.runOnMainThread. initAnalytics
 * configures tracking, may clear the old record file and starts PlaySessionStats.
 */
package com.jalnoren.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.ChildAgeUtils;
import com.jalnoren.util.DeviceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计服务
 *
 */

public class UmengAnalytics {
    /**
     * The holder class is loaded on first access to INSTANCE, so the instance is created lazily
     * and only once, guarded by class initialization.
     */
    private static class SingletonHolder {
        private static final UmengAnalytics INSTANCE = new UmengAnalytics();
    }

    public static synchronized UmengAnalytics getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void initAnalytics() {
        MobclickAgent.openActivityDurationTrack(false);// 禁止默认的页面统计方式，使用手动统计页面
        MobclickAgent.setDebugMode(App.get().debug);// debug调试模式
        // Test packages turn off the device check. The old data file is cleared only in debug
        // builds that are not test packages, the same condition under which recordLog writes to
        // it.
        if (AppUtil.isTestPackage()) {
            MobclickAgent.setCheckDevice(false);
        } else if (App.get().debug) {
            DataFileLogger.getInstance().deleteOldFile();//删除老的数据埋点文件
        }
        // When the IS_UGAME flag in App's metaData is true, UMGameAgent is also initialized with
        // the application.
        if (App.get().metaData.getBoolean("IS_UGAME")) {
            AppLog.logTestError("This is Ugame");
            UMGameAgent.initUnity(App.get());
        }
        PlaySessionStats.init();
    }

    public void onStartup() {

    }

    public void sendEvent(final String eventKey) {
        reportEvent(App.get(), eventKey);
        // Unlike the other overloads, this one neither checks for an empty key nor trims it before
        // reporting.
        recordLog("key:" + eventKey);
    }

    public void sendEvent(final String eventKey, final String eventDescription) {
        // A null or empty key skips both reporting and logging. The trimmed key is reported, but
        // the log keeps the key as given.
        if (!TextUtils.isEmpty(eventKey)) {
            String content = "";
            if (TextUtils.isEmpty(eventDescription)) {
                reportEvent(App.get(), eventKey.trim());
                content = "key:" + eventKey;
            } else {
                reportEventWithLabel(App.get(), eventKey.trim(), eventDescription);
                content = "key:" + eventKey + ",eventDescription:" + eventDescription;
            }
            recordLog(content);
        }
    }


    public void sendLeveledEvent(final String eventKey, final String eventAttrKey,
                                 final String eventAttrValue) {
        // With no attribute value, the attribute key is sent as the event label. Otherwise a
        // one-entry map is sent: for example, ("share", "channel", "wx") reports the map
        // {channel=wx}.
        if (TextUtils.isEmpty(eventAttrValue)) {
            reportEventWithLabel(App.get(), eventKey.trim(), eventAttrKey);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(eventAttrKey, eventAttrValue);
            reportEventWithMap(App.get(), eventKey.trim(), map);
        }
        recordLog("key:" + eventKey + ",2级:" + eventAttrKey + ",3级:" + eventAttrValue);
    }

    /**
     * This overload only reports the event; it writes nothing to the debug log.
     */
    public void sendEvent(final String eventKey, final Map eventMap) {
        if (!TextUtils.isEmpty(eventKey)) {
            reportEventWithMap(App.get(), eventKey.trim(), eventMap);
        }

    }

    public void sendEventWithAge(String eventKey, String eventDescription) {
        String content = "";
        // The child's age range description becomes the label when there is no description.
        // Otherwise it becomes the map key holding the description, so each event is split by age.
        if (TextUtils.isEmpty(eventDescription)) {
            reportEventWithLabel(App.get(), eventKey, ChildAgeUtils.getAgeRangeDescription());
            content = "key:" + eventKey + ",age:" + ChildAgeUtils.getAgeRangeDescription();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(ChildAgeUtils.getAgeRangeDescription(), eventDescription);
            reportEventWithMap(App.get(), eventKey, map);
            content = "key:" + eventKey + ",eventDescription:"
                    + eventDescription + ",age:"
                    + ChildAgeUtils.getAgeRangeDescription();
        }
        recordLog(content);
    }

    public void sendEventWithDuration(String eventKey, String eventValue, int duration) {
        if (!TextUtils.isEmpty(eventKey)) {
            String content = "";
            // Only an exactly empty value takes the plain path. A null value goes to the map
            // branch and is stored under "value".
            if ("".equals(eventValue)) {
                reportEvent(App.get(), eventKey.trim());
                content = "key:" + eventKey;
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("value", eventValue);
                // duration is passed to onEventValue as the event's numeric value.
                reportEventValue(App.get(), eventKey.trim(), map, duration);
                content = "key:" + eventKey + ",eventDescription:value_" + eventValue
                        + ",duration:" + duration;
            }
            recordLog(content);
        }
    }

    private void recordLog(String log) {
        // Runs only in debug builds that are not test packages, the same builds in which
        // initAnalytics deletes the old file.
        if (App.get().debug && !AppUtil.isTestPackage()) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            String timeStr = simpleDateFormat.format(new Date());
            // The counter on App numbers records across all callers. For example, the third logged
            // event with key login becomes "3.key:login,time:" followed by the formatted time.
            App.get().umengLogCount++;
            log = App.get().umengLogCount + "." + log + ",time:" + timeStr;
            AppLog.error("msg = " + log);
            // CRLF is appended after the console log, so each record ends its own line in the
            // tagged log and in the file.
            log += "\r\n";
            AppLog.addLogWithTag("log_umeng", log);
            // DataFileLogger additionally requires App.writeDataFile before it writes anything.
            DataFileLogger.getInstance().appendToFile(log);
        }
    }

    public void pageStart(String pageName) {
        // Null or empty page names are ignored, so MobclickAgent never receives a blank page.
        if (pageName != null && !"".equals(pageName)) {
            pageStartInternal(pageName);
        }
    }

    public void pageEnd(String pageName) {
        if (pageName != null && !"".equals(pageName)) {
            pageEndInternal(pageName);
        }
    }

    public void onPageChanged(String pageName) {

    }

    public void onSessionChanged(String sessionId) {

    }

    /**
     * Only logs a message; it makes no MobclickAgent call.
     */
    public static void kill() {
        AppLog.logTestError("Umeng kill");
    }


    /**
     * Each private helper captures its arguments as finals for a Runnable and leaves the
     * scheduling to DeviceUtil.runOnMainThread.
     */
    private void reportEvent(final Context context, final String eventKey) {
        DeviceUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(context, eventKey);
            }
        });
    }

    private void reportEventWithLabel(final Context context, final String eventKey,
                                      final String eventLabel) {
        DeviceUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(context, eventKey, eventLabel);
            }
        });
    }

    private void reportEventWithMap(final Context context, final String eventKey,
                                    final Map<String, String> eventMap) {
        DeviceUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(context, eventKey, eventMap);
            }
        });
    }

    private void reportEventValue(final Context context, final String eventKey,
                                  final Map<String, String> eventMap, final int duration) {
        DeviceUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Sends the attribute map together with duration as the event's value.
                MobclickAgent.onEventValue(context, eventKey, eventMap, duration);
            }
        });
    }

    private void pageStartInternal(final String pageName) {
        DeviceUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPageStart(pageName);
            }
        });
    }

    private void pageEndInternal(final String pageName) {
        DeviceUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPageEnd(pageName);
            }
        });
    }

}
