/*
 * Runs the self-hosted ad system end to end against the backend. Each test starts the app as a
 * fresh install through launch, or through started when it also needs the first round of slot
 * requests to finish. It then serves slot lists and files built by ad and slot and checks what
 * PluginJalnorenAdBridge hands out: filtered ads, web and video screens, stored show counts, the
 * welfare red dot, default shutdown ads, error codes and banner placement. The setup gives
 * storage, the write permission and an ANDROID_ID that the handshakes need.
 */
package com.jalnoren.plugin.babybusad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.ad.AdViewContainer;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.ad.TokenManager;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.manager.BBAdSystemBo;
import com.jalnoren.plugin.babybusad.cache.AdConfigCache;
import com.jalnoren.plugin.babybusad.widgets.BBAdVideoActivity;
import com.jalnoren.pluginbridge.PluginJalnorenAdBridge;
import com.jalnoren.upp.Main;
import com.jalnoren.util.KeyChainStore;
import com.jalnoren.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import backend.AdEndpoints;
import backend.Backend;
import backend.CoreEndpoints;

@RunWith(RobolectricTestRunner.class)
public class BabybusAdTest {
    private Backend b;

    @Before
    public void setUp() {
        b = Backend.startFor(App.get());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(App.get()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.provider.Settings.Secure.putString(App.get().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    /** Lets the handshakes this test's start sent finish, so their answers don't reach the next test. */
    @After
    public void settle() {
        Backend.idle(1000);
    }

    /** Keys and server domains a fresh install has not stored yet (the key-chain file outlives a test). */
    private static void forgetStoredKeys() {
        for (String key : new String[]{"pubKey20169", "enToken20169", "pubKey4Server", "enToken", "resource_url", "zip_url"}) {
            KeyChainStore.getInstance().remove(key);
        }
    }

    /** A fresh install's start of the program: no stored keys, nothing started yet in this process. */
    private Main launch() {
        forgetStoredKeys();
        // Both handshake flags are reset, and the plugin list is set to null, so startup registers
        // and starts everything again.
        ReflectionHelpers.setField(TokenManager.getInstance(), "tokenSaved", false);
        ReflectionHelpers.setField(com.jalnoren.managers.TokenManager.get(), "gameStart", false);
        PluginRegistry.getInstance().plugins = null;
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /** Launches and waits until the ad system has asked for every slot. */
    private Main started() {
        Main main = launch();
        Backend.await(() -> b.last("/api.php/v2/get_all_switch") != null);
        // Eight is the number of slot types asked for at startup. The idle after it lets those
        // answers settle before the test changes slots.
        Backend.await(() -> AdEndpoints.requests(b).size() >= 8);
        Backend.idle(500);
        return main;
    }

    /**
     * Builds one ad entry. The id fills id, ident, appName, the appKey com.x.<id>, openUrl and the
     * image ad/<id>.png. The extra text is appended as is, so it must begin with a comma. For
     * example, ad("s1", appId, "3", ",\"video\":\"ad/s1.mp4\"") ends with
     * ..."showApps":"<appId>","video":"ad/s1.mp4"}.
     */
    private static String ad(String id, String showApps, String openType, String extra) {
        return "{\"id\":\"" + id + "\",\"ident\":\"" + id + "\",\"appKey\":\"com.x." + id + "\",\"appName\":\"" + id
                + "\",\"openUrl\":\"http://h5.example/" + id + "\",\"openType\":\"" + openType + "\",\"image\":\"ad/" + id
                + ".png\",\"updateTime\":\"100\",\"mediaType\":\"2\",\"regionCountry\":\"中国\",\"showApps\":\""
                + showApps + "\"" + extra + "}";
    }

    /**
     * Puts the given entries in the "ad" list and leaves inde, common and specage empty.
     */
    private static String slot(String ads) {
        return "{\"ad\":[" + ads + "],\"inde\":[],\"common\":[],\"specage\":[]}";
    }

    @Test
    public void startLoadsEverySwitchedOnSlotOnce() {
        shadowOf(App.get()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        for (int type : new int[]{1, 4}) {
            // Slots 1 and 4 each serve one video ad for this app, with its image and video files.
            AdEndpoints.slot(b, type, "100", slot(ad("s" + type, App.get().appId, "3", ",\"video\":\"ad/s" + type + ".mp4\"")));
            CoreEndpoints.files(b).put("ad/s" + type + ".png", new byte[]{1});
            CoreEndpoints.files(b).put("ad/s" + type + ".mp4", new byte[]{0, 0, 0, 8});
        }
        launch();
        Backend.await(() -> b.last("/api.php/v2/get_all_switch") != null);
        // Startup must ask for exactly these slot types: 1, 2, 3, 4, 9, 10, 11 and 13.
        Backend.await(() -> AdEndpoints.requests(b).containsAll(java.util.Arrays.asList(1, 2, 3, 4, 9, 10, 11, 13)));
        Backend.await(() -> !PluginJalnorenAdBridge.getAdData(1).isEmpty() && !PluginJalnorenAdBridge.getAdData(4).isEmpty());
        Backend.idle(1000);
        // After a full idle there are still eight requests, so no slot was asked for twice.
        assertEquals(8, AdEndpoints.requests(b).size());
    }

    @Test
    public void slotAdIsFilteredDownloadedHandedOutAndOpensItsWebAd() {
        started();
        String appId = App.get().appId;
        // "two" lists another app in showApps and "old" carries endTime 1000. The checks below
        // require "one"'s appKey in the data handed out.
        AdEndpoints.slot(b, 1, "100", slot(ad("one", appId, "2", "") + "," + ad("two", "other.app", "2", "") + ","
                + ad("old", appId, "2", ",\"endTime\":\"1000\"")));
        CoreEndpoints.files(b).put("ad/one.png", new byte[]{1, 2, 3});
        CoreEndpoints.files(b).put("ad/two.png", new byte[]{1});
        BBAdSystemBo.requsetADByType(1);
        Backend.await(() -> !PluginJalnorenAdBridge.getAdData(1).isEmpty());
        String json = PluginJalnorenAdBridge.getAdData(1);
        assertTrue(json, json.contains("\"appKey\":\"com.x.one\""));
        // Both getters must return the same JSON for slot 1. Slot 2 was given nothing here, so it
        // hands out "".
        assertEquals(json, BBAdSystemBo.getADData(1));
        assertEquals("", PluginJalnorenAdBridge.getAdData(2));

        // Opening slot 1's web ad must start WebActivity with that ad's openUrl.
        PluginJalnorenAdBridge.addAdWebView2(1);
        android.content.Intent web = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(com.jalnoren.plugin.webview.WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.example/one", web.getStringExtra("url"));
        android.app.Activity page = Robolectric.buildActivity(com.jalnoren.plugin.webview.WebActivity.class, web).setup().get();
        // Removing the web view must finish the page that was opened.
        PluginJalnorenAdBridge.removeAdWebView();
        assertTrue(page.isFinishing());
        // The server's list for the slot becomes newer, twice: asked again in the same process, the slot gets the newer ad.
        String[] newer = {"three", "four"};
        for (int i = 0; i < newer.length; i++) {
            String id = newer[i];
            // The list version rises each time: "200" on the first pass and "300" on the second.
            // Each request must then hand out that pass's ad.
            AdEndpoints.slot(b, 1, "" + (200 + 100 * i), slot(ad(id, appId, "2", "")));
            CoreEndpoints.files(b).put("ad/" + id + ".png", new byte[]{4});
            BBAdSystemBo.requsetADByType(1);
            Backend.await(() -> PluginJalnorenAdBridge.getAdData(1).contains("\"appKey\":\"com.x." + id + "\""));
        }
    }

    @Test
    public void selfAdShownTwiceIsBlackListedAndSkipped() {
        started();
        // The key names slot 2 and "seen"'s appKey. Two writes make two recorded shows for that
        // ad.
        PluginJalnorenAdBridge.writeShowTime("selfad_2_com.x.seen", "100");
        PluginJalnorenAdBridge.writeShowTime("selfad_2_com.x.seen", "100");
        String appId = App.get().appId;
        // Both ads sit in the specage list of slot 2, and both target this app.
        AdEndpoints.slot(b, 2, "100", "{\"ad\":[],\"inde\":[],\"common\":[],\"specage\":["
                + ad("seen", appId, "1", "") + "," + ad("fresh", appId, "1", "") + "]}");
        CoreEndpoints.files(b).put("ad/seen.png", new byte[]{1});
        CoreEndpoints.files(b).put("ad/fresh.png", new byte[]{1});
        BBAdSystemBo.requsetADByType(2);
        Backend.await(() -> !PluginJalnorenAdBridge.getAdData(2).isEmpty());
        assertTrue(PluginJalnorenAdBridge.getAdData(2).contains("\"appKey\":\"com.x.fresh\""));
        // The shown-twice ad must be skipped before its image is ever fetched from the backend.
        assertFalse(b.calls.stream().anyMatch(c -> c.path.endsWith("ad/seen.png")));
    }

    @Test
    public void showTimesPersistAcrossRestart() throws Exception {
        launch();
        PluginJalnorenAdBridge.writeShowTime("selfad_3_com.x.one", "100");
        PluginJalnorenAdBridge.addComShowTime("ad7", 1);
        PluginJalnorenAdBridge.addComShowTime("ad7", 1);
        PluginJalnorenAdBridge.addComShowTime("ad8", 2);
        // Clears the cached maps through reflection, so the loads below must read what was stored
        // rather than what is in memory.
        for (String map : new String[]{"zmtMap", "ggMap", "blistMap", "slistMap"}) {
            Field f = AdConfigCache.class.getDeclaredField(map);
            f.setAccessible(true);
            f.set(null, null);
        }
        AdConfigCache.getInstance().loadZmt();
        AdConfigCache.getInstance().loadGg();
        AdConfigCache.getInstance().loadBlist();
        // One write gives "1", whatever value was passed to writeShowTime.
        assertEquals("1", PluginJalnorenAdBridge.getShowTime("selfad_3_com.x.one"));
        assertEquals("2", PluginJalnorenAdBridge.getComShowTime("ad7", 1));
        // Removal resets ad7 for type 1 to "0" and leaves ad8's count for type 2 alone.
        PluginJalnorenAdBridge.removeComShowTime("ad7", 1);
        assertEquals("0", PluginJalnorenAdBridge.getComShowTime("ad7", 1));
        assertEquals("1", PluginJalnorenAdBridge.getComShowTime("ad8", 2));
    }

    @Test
    public void welfareRedDotFollowsServerTime() {
        // The backend reports welfare time "200". The red hint must turn on after the app asks for
        // it.
        AdEndpoints.welfare(b, "200");
        launch();
        Backend.await(() -> b.last("/index.php/api/Activity/get_last_time/platform/1") != null);
        Backend.await(PluginJalnorenAdBridge::showRedHint);
        // Updating the welfare time must turn the hint off.
        PluginJalnorenAdBridge.updateWelfareTime();
        assertFalse(PluginJalnorenAdBridge.showRedHint());
    }

    @Test
    public void defaultShutdownAdIsANotInstalledRecommendation() {
        launch();
        PluginJalnorenAdBridge.showDefaultShutDown();
        String last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        // With neither listed package installed, the engine gets SHOW_DEFAULT_AD recommending the
        // first one.
        assertTrue(last, last.contains("SHOW_DEFAULT_AD") && last.contains("com.ralbetec.jalnoren.wonderland"));
        for (String pkg : new String[]{"com.ralbetec.jalnoren.wonderland", "com.ralbetec.jalnoren.amusement"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(App.get().getPackageManager()).installPackage(info);
        }
        // Once both packages are installed, nothing is left to recommend, so the engine gets
        // NO_DEFAULT_AD.
        PluginJalnorenAdBridge.showDefaultShutDown();
        assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).contains("NO_DEFAULT_AD"));
    }

    @Test
    public void adVideoPlaysWithCountdownAndMarkAndCloses() {
        Main main = started();
        AdEndpoints.slot(b, 4, "100", slot(ad("vid", App.get().appId, "3", ",\"video\":\"ad/vid.mp4\"")));
        CoreEndpoints.files(b).put("ad/vid.png", new byte[]{1});
        CoreEndpoints.files(b).put("ad/vid.mp4", new byte[]{0, 0, 0, 8});
        BBAdSystemBo.requsetADByType(4);
        Backend.await(() -> !PluginJalnorenAdBridge.getAdData(4).isEmpty());
        PluginJalnorenAdBridge.addAdVideoView2();
        android.content.Intent intent = shadowOf(main).getNextStartedActivity();
        // The video activity's path extra must point at a file already downloaded. The vertiser
        // extra carries the ad's id.
        assertTrue(new java.io.File(intent.getStringExtra("path")).exists());
        assertEquals("vid", intent.getStringExtra("vertiser"));
        // The first pass closes with back and the second by clicking the root's first child.
        // Either way the activity must finish.
        for (int close = 0; close < 2; close++) {
            BBAdVideoActivity video = Robolectric.buildActivity(BBAdVideoActivity.class, intent).setup().get();
            android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
            // The children are checked by position: index 5 is the countdown text and index 6 is
            // the ad mark. Reordering the layout breaks these checks.
            assertEquals("剩余时间:0秒", ((android.widget.TextView) root.getChildAt(5)).getText().toString());
            assertEquals("广告", ((android.widget.TextView) root.getChildAt(6)).getText().toString());
            if (close == 0) video.onBackPressed();
            else root.getChildAt(0).performClick();
            assertTrue(video.isFinishing());
        }
    }

    @Test
    public void errorCodesAreRecorded() {
        launch();
        // A startup run must record -994 once the eight slot requests are made.
        Backend.await(() -> AdEndpoints.requests(b).size() >= 8 && "-994".equals(errorCode()));
        Backend.idle(300);
        // Clearing the backend's tokens invalidates the app's token. Handshakes are counted first,
        // so a new get_token can be detected.
        CoreEndpoints.tokens(b).clear();
        long handshakes = b.calls.stream().filter(c -> c.path.endsWith("get_token")).count();
        BBAdSystemBo.requsetADByType(2);
        // The next slot request must record -997_1007 and bring a new get_token call.
        Backend.await(() -> "-997_1007".equals(errorCode()));
        Backend.await(() -> b.calls.stream().filter(c -> c.path.endsWith("get_token")).count() > handshakes);
        // From here the promote endpoint answers HTTP 503, and that status becomes the recorded
        // code.
        b.on("/api.php/v4/get_promote", c -> c.send(503, "text/plain", new byte[0]));
        BBAdSystemBo.requsetADByType(2);
        Backend.await(() -> "503".equals(errorCode()));
    }

    private static String errorCode() {
        // An empty string means no code has been recorded.
        return SharedPrefs.getString("ad_error_code", "");
    }

    @Test
    public void bannerContainerPlacesAndRemovesProviderView() {
        java.util.Map<String, String> keys = new java.util.HashMap<>();
        keys.put("baiduAppId", "bd-app");
        keys.put("baiduAdAppId", "bd-space");
        CoreEndpoints.shareKeys(b, App.get().appKey, keys);
        Main a = launch();
        // The Baidu ad id must have arrived from the server before the container is asked for a
        // type 2 banner.
        Backend.await(() -> "bd-space".equals(com.jalnoren.ad.ShareKeyManager.getInstance().baiduAdAppId));
        AdViewContainer.getInstance().setAdType(2);
        AdViewContainer.getInstance().show(Gravity.TOP);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View banner = com.jalnoren.pluginbridge.AdsSupport.shown(a, com.baidu.mobads.AdView.class);
        View container = (View) banner.getParent();
        // The banner sits in a container whose layout gravity is the one passed to show.
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        AdViewContainer.getInstance().destroy();
        // Destroy must detach the banner from its container.
        assertNull(banner.getParent());
    }
}
