/*
 * Singleton wrapper over Umeng's MobclickAgent and FeedbackAgent that always passes the App
 * context. init turns off automatic per-activity duration tracking, so pages are reported only
 * through beginPage and endPage. It turns off device checking for channel A005 only. Event methods
 * choose the name-only or the keyed call depending on whether the key is empty.
 */
package com.jalnoren.umeng;

import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：友盟统计管理类
 */
public class BBUmengAnalytics {

    public static synchronized BBUmengAnalytics get() {
        return BBUmengAnalyticsHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the instance until get first runs, and class initialization
     * creates it exactly once.
     */
    private static class BBUmengAnalyticsHolder {
        private static final BBUmengAnalytics INSTANCE = new BBUmengAnalytics();
    }

    public void init() {
        //关闭默认的Activity页面统计
        MobclickAgent.openActivityDurationTrack(false);
        //关闭设备检测
        if ("A005".equals(App.get().channel)) {
            MobclickAgent.setCheckDevice(false);
        }
    }

    public void onResume() {
        MobclickAgent.onResume(App.get());
    }

    public void onPause() {
        MobclickAgent.onPause(App.get());
    }

    public void openFeedBack() {
        FeedbackAgent agent = new FeedbackAgent(App.get());
        agent.startFeedbackActivity();
    }


    /**
     * 统计点击事件数
     *
     * @param name　统计项目名称
     * @param key　　统计项目
     */
    public void sendEvent(String name, String key) {
        // Only an exact empty key selects the name-only event; a null key takes the keyed call.
        if ("".equals(key)) {
            MobclickAgent.onEvent(App.get(), name);
        } else {
            MobclickAgent.onEvent(App.get(), name, key);
        }
    }

    /**
     * 统计点击事件时长
     *
     * @param name　　　　统计项目名称
     * @param key　　　　　统计项目
     * @param durationInt 统计时长
     */
    public void sendDuration(String name, String key, int durationInt) {
        // With an empty key the duration is dropped and only a plain event is counted; otherwise
        // the key is sent under the map entry value, with durationInt as the numeric value.
        if ("".equals(key)) {
            MobclickAgent.onEvent(App.get(), name);
        } else {
            Map<String, String> value = new HashMap<>();
            value.put("value", key);
            MobclickAgent.onEventValue(App.get(), name, value, durationInt);
        }

    }

    /**
     * 统计界面停留时间
     *
     * @param pageName　　统计界面名称
     */
    public void beginPage(String pageName) {
        // Null or empty names are ignored; each call pairs with an endPage call that uses the same
        // name.
        if (pageName != null && !"".equals(pageName)) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    public void endPage(String pageName) {
        if (pageName != null && !"".equals(pageName)) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    /**
     * 游戏性能统计
     */
    public void trackBeginUMeng(String eventID) {
    }

    public void trackEndUMeng(String eventID) {
    }


}
