/*
 * Calls each small bridge and checks the counters, flags, views or event strings recorded on the
 * plugin it reaches. It also covers the TalkingData switch and the ad control values read from
 * App's metadata. The push test checks that a push ad is posted as a notification.
 */
package com.jalnoren.pluginbridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.manager.BBDataBo;
import com.jalnoren.plugin.babybusdata.PluginJalnorenData;
import com.jalnoren.plugin.msc.PluginMsc;
import com.jalnoren.plugin.sencePause.PluginSencePause;
import com.jalnoren.plugin.talkingdata.PluginTalkingData;
import com.jalnoren.plugin.tv.PluginTV;
import com.jalnoren.plugin.videool.PluginVideoOl;
import com.jalnoren.plugin.wxbusiness.PluginWXBusiness;

import com.ralbetec.framework.constant.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StandInBridgeTest {

    @Test
    public void bridgesReachTheirStandIns() {
        Activity game = PluginTestSupport.startGame();

        // PluginTV.shown is static, so the test compares against its value before the call rather
        // than a fixed number.
        int tv = PluginTV.shown;
        TvBridge.showTV();
        assertEquals(tv + 1, PluginTV.shown);

        MscBridge.start();
        assertTrue(PluginTestSupport.plugin(PluginMsc.class).started);
        SencePauseBridge.showPauseScene();
        assertEquals(1, PluginTestSupport.plugin(PluginSencePause.class).shown);

        WXBusinessBridge.showWXWebView2(1, 2, 30, 40);
        PluginWXBusiness wx = PluginTestSupport.plugin(PluginWXBusiness.class);
        // The third argument of showWXWebView2 becomes the web view's layout width.
        assertEquals(30, wx.view.getLayoutParams().width);
        WXBusinessBridge.removeWebViewFromGame2();
        // Removing the web view clears the plugin's view field.
        assertNull(wx.view);

        TalkingDataBridge.sendDuration("e", "l", 5);
        // Events are recorded as their arguments joined by spaces, e.g. "e", "l", 5 becomes "e l
        // 5".
        assertTrue(PluginTalkingData.events.contains("e l 5"));
        // Const.ENABLE_TALKINGDATA gates trackBegin: with it false nothing is recorded. It is set
        // back to true before the next check.
        Const.ENABLE_TALKINGDATA = false;
        TalkingDataBridge.trackBegin("off");
        assertFalse(PluginTalkingData.events.contains("begin off"));
        Const.ENABLE_TALKINGDATA = true;
        TalkingDataBridge.trackBegin("on");
        assertTrue(PluginTalkingData.events.contains("begin on"));
        PluginJalnorenDataBridge.sendEvent4Level2(3);
        BBDataBo.sendEvent4Time("n", "1", "2");
        // Level events from the bridge and time events from BBDataBo land in the same static event
        // list.
        assertTrue(PluginJalnorenData.events.contains("level 3"));
        assertTrue(PluginJalnorenData.events.contains("n 1 2"));

        VideoOnlineBridge.playVideoList2("a", "b", "c", "d", "e");
        VideoOnlineBridge.playIqiyiVideo();
        assertTrue(PluginVideoOl.calls.contains("list a b c d e"));
        assertTrue(PluginVideoOl.calls.contains("iqiyi"));

        // getThirdAdControl returns the third_ad_control value put into App's metaData, while
        // getJalnorenAdControl yields an empty string here.
        App.get().metaData.putString("third_ad_control", "1,0");
        assertEquals("1,0", PluginAdaptation.getThirdAdControl());
        assertEquals("", PluginAdaptation.getJalnorenAdControl());
    }

    @Test
    public void pushAdIsANotification() {
        PluginTestSupport.startGame();
        // shouldSkipPush is false, so the push ad is expected to be posted.
        assertFalse(PayBridge.shouldSkipPush());
        PluginJalnorenPushBridge.showJalnorenPushAd2("c", "a", "title", "text");
        NotificationManager nm = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification title is read from its android.title extra.
        assertEquals("title", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
    }
}
