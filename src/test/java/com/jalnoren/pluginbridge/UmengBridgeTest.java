/*
 * Sends analytics calls through UmengBridge, idles the main looper for any posted work, then
 * compares the whole list of recorded MobclickAgent events.
 */
package com.jalnoren.pluginbridge;

import static org.junit.Assert.*;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UmengBridgeTest {

    @Test
    public void engineAnalyticsReachUmeng() {
        PluginTestSupport.startGame();
        MobclickAgent.events.clear();
        UmengBridge.sendEvent2("e1", "l1");
        UmengBridge.trackPair("e2", "l2");
        UmengBridge.sendDuration("e3", "l3", 7);
        UmengBridge.sendDuration("e4", "", 7);
        UmengBridge.trackSingle("page");
        UmengBridge.trackName("page");
        UmengBridge.trackSingle("");
        ShadowLooper.idleMainLooper();
        // trackPair puts its label in a map under the key shown. sendDuration records a value
        // event when given a label and a plain event when the label is empty. trackSingle("") adds
        // nothing.
        assertEquals("[event:e1:l1, event:e2:{通龄=l2}, value:e3:{value=l3}:7, event:e4, page_start:page, page_end:page]",
                MobclickAgent.events.toString());
    }
}
