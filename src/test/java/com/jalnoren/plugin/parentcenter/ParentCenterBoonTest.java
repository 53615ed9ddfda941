/*
 * Drives the activities tab of the parent center against the local Backend, whose endpoints hold
 * lists of activity items and ad items that the tab fetches and filters by each item's begin and
 * end dates. The one test first makes the list request fail so the error frame shows. It then
 * restores the endpoints and walks the loaded list through retry, pull-to-refresh, clicks on each
 * item type and the ad video flow. Ad click and exposure counts are read back from the server
 * after the activity is destroyed, so the steps must stay in this order.
 */
package com.jalnoren.plugin.parentcenter;

import static com.jalnoren.plugin.parentcenter.ParentCenterAccountTest.click;
import static com.jalnoren.plugin.parentcenter.ParentCenterTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.PostInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.SolutionActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.pluginbridge.ParentCenterBridge;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import backend.ParentCenterContentEndpoints;

/** The activities tab: rows and in-list ads of the server's date window, refresh, row clicks, error frame, ad stats. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterBoonTest {
    Backend server;
    /**
     * Epoch seconds, the same unit as the begin_date and end_date values the items carry. It is
     * fixed once per class load, so every item in a run shares one reference time.
     */
    static final long NOW = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() {
        // Reuses the account test's setup, then starts the backend. setShowGuide(false) keeps the
        // first-visit guide pop-up from opening over the list.
        new ParentCenterAccountTest().setUp();
        server = Backend.startFor(App.get());
        ParentCenterUtils.setShowGuide(false);
    }

    /**
     * Builds one server item. more holds alternating key and value pairs, which are put first so
     * the fixed keys below always replace them; an odd count throws on more[i + 1]. The id is used
     * for both id and ad_id and is built into the title and url.
     */
    static Map<String, Object> item(String id, String type, long begin, long end, Object... more) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < more.length; i += 2) m.put((String) more[i], more[i + 1]);
        m.put("id", id);
        m.put("ad_id", id);
        m.put("type", type);
        m.put("title", "title " + id);
        m.put("url", "http://center.parentapp.example/page/" + id);
        m.put("begin_date", begin);
        m.put("end_date", end);
        return m;
    }

    static RecyclerView list(ParentCenterActivity a) {
        // Measures and lays out at 480 by 4000 pixels so the RecyclerView binds a holder for every
        // row of these short lists; without a layout pass findViewHolderForAdapterPosition returns
        // null.
        RecyclerView rv = a.currentFragment.getView().findViewById(ResourceIds.IdResources.rv_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    static View row(ParentCenterActivity a, int position) {
        // Throws a NullPointerException if the position has no bound holder.
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listLoadsInWindowOpensRowsByTypeAndReportsAds() throws Exception {
        // a1 and a2 fall inside the window around NOW, while late starts 100 seconds ahead and old
        // ended 100 seconds ago. Only a1, a2 and ad1 are therefore expected, giving three rows.
        ParentCenterContentEndpoints.activities(server).add(item("a1", "2", NOW - 100, NOW + 100, "postid", "", "user_headimgurl", new String[0]));
        ParentCenterContentEndpoints.activities(server).add(item("a2", "3", NOW - 100, NOW + 100, "postid", "p2", "user_headimgurl", new String[]{"u.png"}));
        ParentCenterContentEndpoints.activities(server).add(item("late", "2", NOW + 100, NOW + 200));
        // position "2" places ad1 at adapter position 1, between a1 and a2, which is the row where
        // "00:15" is read below.
        ParentCenterContentEndpoints.ads(server).add(item("ad1", "4", NOW - 100, NOW + 100, "ad_type", "1", "position", "2", "video_time", "00:15"));
        ParentCenterContentEndpoints.ads(server).add(item("old", "2", NOW - 200, NOW - 100, "ad_type", "1", "position", "1"));
        // The 500 answer makes the first load fail, so the error frame with its help link is
        // shown.
        server.on("/index.php/api/Activity/get_list", c -> c.send(500, "text/plain", new byte[0]));

        ParentCenterBridge.showParentCenter("boon");
        ActivityController<ParentCenterActivity> pc = Robolectric.buildActivity(ParentCenterActivity.class, started()).setup();
        ParentCenterActivity a = pc.get();
        View error = a.currentFragment.getView().findViewById(R.id.tv_solution);
        Backend.await(() -> error.isShown());
        error.performClick();
        assertEquals(SolutionActivity.class.getName(), started().getComponent().getClassName());

        // Registering the endpoints anew replaces the failing handler while the items added above
        // stay, so the retry gets the three rows.
        new ParentCenterContentEndpoints().register(server);
        a.currentFragment.getView().findViewById(R.id.tv_tryagain).performClick();
        Backend.await(() -> list(a).getAdapter().getItemCount() == 3);
        assertEquals("00:15", ((TextView) row(a, 1).findViewById(ResourceIds.IdResources.tv_time)).getText().toString());

        // a3 appears only after the refresh is started, which raises the count to four.
        ParentCenterContentEndpoints.activities(server).add(item("a3", "2", NOW - 100, NOW + 100));
        ((TwinklingRefreshLayout) a.currentFragment.getView().findViewById(ResourceIds.IdResources.refresh)).startRefresh();
        Backend.await(() -> list(a).getAdapter().getItemCount() == 4);

        // Type "2" rows open the web screen with their url, and type "3" rows open post details
        // with their postid. The ad row first shows the network prompt, whose continue button
        // starts the video.
        row(a, 0).performClick();
        assertEquals("http://center.parentapp.example/page/a1", started().getStringExtra("web_activity"));
        row(a, 2).performClick();
        assertEquals("p2", started().getStringExtra("postid"));
        row(a, 1).performClick();
        assertEquals(View.VISIBLE, row(a, 1).findViewById(ResourceIds.IdResources.rl_netplay).getVisibility());
        row(a, 1).findViewById(ResourceIds.IdResources.tv_continue).performClick();
        Intent play = started();
        assertEquals(AdVideoActivity.class.getName(), play.getComponent().getClassName());
        Activity video = Robolectric.buildActivity(AdVideoActivity.class, play).setup().get();
        ShadowVideoView player = shadowOf((VideoView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("http://center.parentapp.example/page/ad1", player.getVideoPath());
        // Completing playback finishes the player and leaves the replay overlay showing on the
        // list row.
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
        assertEquals(View.VISIBLE, row(a, 1).findViewById(ResourceIds.IdResources.rl_video_replay).getVisibility());

        // The counts are awaited only after the activity is destroyed. Two exposures match the two
        // loads that showed ad1 (the retry and the refresh). The values compare as doubles.
        pc.pause().stop().destroy();
        Backend.await(() -> ParentCenterContentEndpoints.adCounts(server).containsKey("ad1"));
        Map<String, Object> counts = ParentCenterContentEndpoints.adCounts(server).get("ad1");
        assertEquals(1.0, counts.get("ad_click"));
        assertEquals(2.0, counts.get("ad_exposure"));
    }
}
