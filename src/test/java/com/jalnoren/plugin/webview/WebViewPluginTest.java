/*
 * Tests PluginWebView's static entry points from a started Main. Page-opening calls start
 * WebActivity, which the test rebuilds from the intent recorded on the application, then checks
 * the last URL its web view loaded. Other cases cover the offline view, stepping back through
 * history, the error tip, store-page intents, and a direct download tracked through
 * DownloadManager. The before step clears start-up intents, so each test sees only the intents its
 * own calls start.
 */
package com.jalnoren.plugin.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.app.App;
import com.jalnoren.download.SuperDownloader;
import com.jalnoren.pluginbase.R;
import com.jalnoren.pluginbridge.PluginWebView;
import com.jalnoren.upp.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebViewPluginTest {

    private Activity game;

    @Before
    public void startGame() {
        // Clears the static registry's plugin list before Main is built, so the list is set up
        // again for this test.
        PluginRegistry.getInstance().plugins = null;
        game = Robolectric.buildActivity(Main.class).setup().get();
        // Runs the posts made at start-up, then drops every intent started so far from both the
        // activity's and the application's queues.
        ShadowLooper.idleMainLooper();
        shadowOf(game).clearNextStartedActivities();
        shadowOf(App.get()).clearNextStartedActivities();
    }

    /**
     * WebActivity is started through the application context, so its intent comes from the App
     * shadow; the class check fails if some other screen was started first.
     */
    private WebActivity nextScreen() {
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /**
     * Null when the web view never loaded anything, which the offline test relies on.
     */
    private String loaded(WebActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.bb_html_adview_webview)).getLastLoadedUrl();
    }

    @Test
    public void engineCallsShowPagesOnTheWebScreen() {
        PluginWebView.openWeb("https://example.com/web", "t", 1);
        WebActivity screen = nextScreen();
        assertEquals("https://example.com/web", loaded(screen));
        // frame_01 is the back control; with no history, a click closes the screen.
        screen.findViewById(R.id.bb_html_adview_frame_01).performClick();
        assertTrue(screen.isFinishing());

        // openLink with a URL shows the page; with an empty URL, the market test shows the same
        // call opening the store instead.
        PluginWebView.openLink("https://example.com/link", "com.example.app", "", "", 1);
        assertEquals("https://example.com/link", loaded(nextScreen()));
        PluginWebView.openPageLink("https://example.com/page", false);
        assertEquals("https://example.com/page", loaded(nextScreen()));
        PluginWebView.openWebNavigator("https://example.com/nav", 0);
        assertEquals("https://example.com/nav", loaded(nextScreen()));
        PluginWebView.openAdWebView("https://example.com/ad", "t", "A001");
        assertEquals("https://example.com/ad", loaded(nextScreen()));
    }

    @Test
    public void offlineShowsNoNetworkViewButAssetPagesLoad() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        PluginWebView.openWeb("https://example.com/web", "t", 1);
        WebActivity screen = nextScreen();
        assertNull(loaded(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bb_html_adview_frame_03).getVisibility());

        PluginWebView.openLocalLink("help.html", false);
        assertEquals("file:///android_asset/help.html", loaded(nextScreen()));
    }

    @Test
    public void backControlStepsBackThroughHistoryAndLoadErrorShowsTip() {
        PluginWebView.openWeb("https://example.com/web", "t", 1);
        WebActivity screen = nextScreen();
        WebView web = screen.findViewById(R.id.bb_html_adview_webview);
        // When the shadow reports history, the back control calls goBack once and leaves the
        // screen open.
        shadowOf(web).setCanGoBack(true);
        screen.findViewById(R.id.bb_html_adview_frame_01).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());

        // Reporting error code -2 for the page hides the web view and shows the frame_03 tip.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "", "https://example.com/web");
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bb_html_adview_frame_03).getVisibility());
    }

    @Test
    public void marketCallsAndLinksWithoutUrlOpenTheStorePage() {
        PluginWebView.openOtherMarket("com.example.app");
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.example.app", shadowOf(game).getNextStartedActivity().getDataString());
        PluginWebView.givePraise("com.example.praise");
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.example.praise", shadowOf(game).getNextStartedActivity().getDataString());
        PluginWebView.openLink("", "com.example.inter", "", "", 1);
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.example.inter", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadDirectStartsTheDownloadAndExistsApkAnswers() {
        // Resets the SuperDownloader singleton, so no downloader is left over from an earlier
        // test.
        ReflectionHelpers.setStaticField(SuperDownloader.class, "instance", null);
        assertFalse(PluginWebView.existsApk("com.example.app"));
        PluginWebView.downloadDirect("https://example.com/app.apk", "com.example.app", "App", "ad");
        ShadowLooper.idleMainLooper();

        DownloadManager dm = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        // The single queued download must carry the apk URL.
        Cursor cursor = dm.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        assertEquals("https://example.com/app.apk", cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)));
        DownloadManager.Request request = shadowOf(dm).getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        // Marking the shadow request successful is what turns existsApk for the package from false
        // to true.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(PluginWebView.existsApk("com.example.app"));
    }
}
