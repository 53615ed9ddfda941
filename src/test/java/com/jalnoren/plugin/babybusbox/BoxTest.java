/*
 * Robolectric tests of the box plugin as reached through BabyboxBridge: the recent-app list
 * written at start, the choice of launch mode, the list of downloaded but uninstalled APKs, the
 * icon library fetched from a local Backend, and tap handling on LocalBoxActivity. setUp starts a
 * Backend and clears the icon and APK folders, the elist file and any icon zip task, so each test
 * builds its own state with helpers that fake installed packages, icon files, APK files with set
 * times, the recent list and the network type. Tests that need the program's own start-up requests
 * finished call started rather than start.
 */
package com.jalnoren.plugin.babybusbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.ad.RecommendAdManager;
import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.plugin.babybusbox.act.LocalBoxActivity;
import com.jalnoren.plugin.babybusbox.bean.AppBean;
import com.jalnoren.plugin.babybusbox.c.BoxAppManager;
import com.jalnoren.plugin.babybusbox.store.ListCache;
import com.jalnoren.pluginbridge.BabyboxBridge;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.KeyChainStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.BoxEndpoints;

@RunWith(RobolectricTestRunner.class)
public class BoxTest {
    /**
     * Creates, starts and resumes Main, then gives it window focus; tests rely on what that
     * start-up writes, such as the recent list.
     */
    static android.app.Activity launch() {
        return Robolectric.buildActivity(com.jalnoren.upp.Main.class).setup().windowFocusChanged(true).get();
    }

    /**
     * Content of every icon the icon helper writes; a later test compares against it to show an
     * icon was not downloaded again.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
    private Backend b;

    @Before
    public void setUp() {
        b = Backend.startFor(App.get());
        FileUtil.deleteDirectory(AppPaths.iconDir);
        FileUtil.deleteDirectory(AppPaths.apkDir);
        FileUtil.deleteFile(AppPaths.dataPath + "elist");
        // Also drops any leftover download task for the icon zip, so a test does not see one
        // started by an earlier test.
        com.jalnoren.download.DownloadManager2.getInstance().deleteTask(AppPaths.iconDir + "/logozip");
    }

    private android.app.Activity start() {
        return launch();
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package with Robolectric's package manager so AppUtil.isAppInstalled sees
        // it; no launch intent is added.
        shadowOf(App.get().getPackageManager()).installPackage(info);
    }

    private static void icon(String pkg) throws Exception {
        new File(AppPaths.iconDir).mkdirs();
        Files.write(new File(AppPaths.iconDir, pkg + ".png").toPath(), PNG);
    }

    private static File apk(String pkg, long modified) throws Exception {
        new File(AppPaths.apkDir).mkdirs();
        File f = new File(AppPaths.apkDir, pkg + ".apk");
        // Copies the test APK resource so the file parses as a real APK, then sets its
        // modification time in milliseconds, which the uninstalled-APK list is sorted by.
        try (InputStream in = BoxTest.class.getResourceAsStream("/box/sib.apk")) {
            Files.copy(in, f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        f.setLastModified(modified);
        return f;
    }

    private static void recent(String... pkgs) {
        List<AppBean> list = new ArrayList<>();
        for (String p : pkgs) {
            AppBean a = new AppBean();
            a.setAppKey(p);
            list.add(a);
        }
        // Stored as JSON under RUN_APP_ENJOY in the elist, the form the program reads back.
        ListCache.getInstance().putEListEntry("RUN_APP_ENJOY", new Gson().toJson(list));
    }

    private static void wifi(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) App.get().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Only the network type changes between WiFi and mobile; the network stays connected
        // either way.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? android.net.ConnectivityManager.TYPE_WIFI : android.net.ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void startRecordsThisAppAtHeadOfRecentList() {
        // Others com.other0 to com.other20 make 21 entries; after start this app is at the head
        // and the list is still 21 long, so com.other20 drops off and com.other19 is last.
        String[] others = new String[21];
        for (int i = 0; i < 21; i++) others[i] = "com.other" + i;
        new File(AppPaths.dataPath).mkdirs();
        recent(others);
        start();
        // The list lies in the folder that the maker's other apps share.
        assertTrue(new File(AppPaths.dataPath, "elist").isFile() && AppPaths.dataPath.startsWith(AppPaths.SDCARD_ROOT));
        List<AppBean> list = new Gson().fromJson(ListCache.getInstance().getEListEntry("RUN_APP_ENJOY"), new TypeToken<List<AppBean>>() {}.getType());
        assertEquals(21, list.size());
        assertEquals(App.get().getPackageName(), list.get(0).getAppKey());
        assertEquals("com.other19", list.get(20).getAppKey());
    }

    @Test
    public void decidesLaunchModeFromRecentAppsAndApks() throws Exception {
        start();
        wifi(true);
        // With nothing installed and no APKs, the box is not opened locally.
        assertFalse(BabyboxBridge.isOpenLocalBox());
        install("com.sib.a");
        install("com.sib.b");
        install("com.sib.noicon");
        icon("com.sib.a");
        icon("com.sib.b");
        // The four entries mix installed apps with and without icons and one that is not
        // installed; with these the bridge opens locally in mode 1.
        recent("com.sib.a", "com.sib.b", "com.sib.noicon", "com.sib.gone");
        assertTrue(BabyboxBridge.isOpenLocalBox());
        assertEquals(1, BoxAppManager.getInstance().launchMode);
        // Adding a downloaded APK that has an icon moves the mode from 1 to 3.
        apk("com.sib.c", 1000);
        icon("com.sib.c");
        assertTrue(BabyboxBridge.isOpenLocalBox());
        assertEquals(3, BoxAppManager.getInstance().launchMode);
    }

    @Test
    public void listsUninstalledApksNewestFirst() throws Exception {
        start();
        // With no APKs the bridge returns an empty string, not an empty JSON array.
        assertEquals("", BabyboxBridge.getUninstallApkData());
        // Of the four APKs com.sib.noicon gets no icon and com.sib.inst is installed, so only new
        // and old are listed, newest first.
        apk("com.sib.old", 1_000_000);
        apk("com.sib.new", 5_000_000);
        apk("com.sib.noicon", 9_000_000);
        apk("com.sib.inst", 9_000_000);
        install("com.sib.inst");
        icon("com.sib.old");
        icon("com.sib.new");
        icon("com.sib.inst");
        List<Map<String, Object>> list = new Gson().fromJson(BabyboxBridge.getUninstallApkData(), new TypeToken<List<Map<String, Object>>>() {}.getType());
        assertEquals(2, list.size());
        assertEquals("com.sib.new", list.get(0).get("appKey"));
        // The 5,000,000 ms set on the file comes back as 5000, so the JSON carries seconds; Gson
        // reads every number in a Map as a Double.
        assertEquals(5000.0, list.get(0).get("lastModified"));
        assertEquals(AppPaths.iconDir + "/com.sib.old.png", list.get(1).get("iconPath"));
    }

    @Test
    public void iconLibraryComesAsZipWhenFewIconsAreLocal() throws Exception {
        // With a single local icon the library comes as a zip whose contents replace the folder,
        // so com.sib.old.png is gone afterwards.
        icon("com.sib.old");
        started();
        BoxEndpoints.putIcon(b, "com.sib.a", "1", new byte[]{1});
        BoxEndpoints.putIcon(b, "com.sib.b", "1", new byte[]{2});
        BabyboxBridge.requestIconLib();
        File zip = new File(AppPaths.iconDir, "logozip.zip");
        // Waits until the last icon is unpacked and the zip file has been deleted.
        Backend.await(() -> new File(AppPaths.iconDir, "com.sib.b.png").exists() && !zip.exists());
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(new File(AppPaths.iconDir, "com.sib.a.png").toPath()));
        assertFalse(new File(AppPaths.iconDir, "com.sib.old.png").exists());
        assertTrue(ListCache.getInstance().getIListEntry("ICON").contains("com.sib.b"));
    }

    @Test
    public void iconLibraryFetchesOnlyMissingOrChangedIcons() throws Exception {
        // With 102 local icons the library is fetched icon by icon instead; the ilist written
        // below gives a and b updatetime 1.
        for (int i = 0; i < 100; i++) icon("com.many" + i);
        icon("com.sib.a");
        icon("com.sib.b");
        new File(AppPaths.dataPath).mkdirs();
        HashMap<String, String> cache = new HashMap<>();
        cache.put("ICON", "[{\"appKey\":\"com.sib.a\",\"updatetime\":\"1\"},{\"appKey\":\"com.sib.b\",\"updatetime\":\"1\"}]");
        KeyChainStore.getInstance().writeMapToFile(AppPaths.dataPath + "ilist", cache);
        started();
        // The server has a newer time for a, the same time for b and a new app, so a and new are
        // downloaded while b keeps its local PNG bytes.
        BoxEndpoints.putIcon(b, "com.sib.a", "2", new byte[]{7});
        BoxEndpoints.putIcon(b, "com.sib.b", "1", new byte[]{8});
        BoxEndpoints.putIcon(b, "com.sib.new", "1", new byte[]{9});
        BabyboxBridge.requestIconLib();
        Backend.await(() -> new File(AppPaths.iconDir, "com.sib.new.png").exists() && Arrays.equals(new byte[]{7}, read(new File(AppPaths.iconDir, "com.sib.a.png"))));
        assertArrayEquals(PNG, Files.readAllBytes(new File(AppPaths.iconDir, "com.sib.b.png").toPath()));
        // 100 many icons plus a, b and new make 103 files: nothing was deleted and no zip was left
        // behind.
        assertEquals(103, new File(AppPaths.iconDir).list().length);
        assertTrue(ListCache.getInstance().getIListEntry("ICON").contains("com.sib.new"));
    }

    /** Starts the program and lets its own start-up calls (remote config, then the icon list) finish. */
    private void started() throws Exception {
        start();
        // Fifty rounds of idling the main looper and sleeping 20 ms give background start-up
        // requests about a second to post their results.
        for (int i = 0; i < 50; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void boxScreenOpensInstallsOrDownloadsTappedApps() throws Exception {
        android.app.Activity main = start();
        install("com.sib.inst");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.sib.inst");
        shadowOf(App.get().getPackageManager()).addResolveInfoForIntent(launch, resolve("com.sib.inst"));
        apk("com.sib.dl", 1000);
        // The picture of the first welcome recommendation of assets/res/android_zh.json.
        String picture = RecommendAdManager.getInstance().welcomeAds.get(0).getImage();
        List<DefaultDataBean> ads = new ArrayList<>();
        for (String k : new String[]{"com.sib.inst", "com.sib.dl", "com.sib.net"}) {
            // Each recommendation points at the Backend's files/x.apk; the three keys cover the
            // three tap outcomes: installed app, downloaded APK, and neither.
            ads.add(new Gson().fromJson("{\"appKey\":\"" + k + "\",\"appName\":\"" + k + "\",\"openUrl\":\"" + b.url + "files/x.apk\",\"image\":\"" + picture + "\"}", DefaultDataBean.class));
        }
        RecommendAdManager.getInstance().welcomeAds = ads;
        // With mode 0 the box lists the three recommendations set above.
        BoxAppManager.getInstance().launchMode = 0;
        BabyboxBridge.openLocalBox();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalBoxActivity.class.getName(), open.getComponent().getClassName());
        LocalBoxActivity box = Robolectric.buildActivity(LocalBoxActivity.class, open).setup().get();
        RecyclerView list = box.findViewById(ResourceIds.ViewIds.rc_content);
        // The list has no window, so it is measured and laid out by hand to create the child views
        // that getChildAt returns.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(3, list.getAdapter().getItemCount());
        // The default page shows that picture from the assets (64 px wide).
        assertEquals(64, ((android.graphics.drawable.BitmapDrawable) list.getChildAt(0).findViewById(ResourceIds.ViewIds.iv_icon).getBackground()).getBitmap().getWidth());

        list.getChildAt(0).performClick();
        // Tapping the installed app starts the launch intent resolved through the ResolveInfo
        // added above.
        assertEquals("com.sib.inst", shadowOf(App.get()).getNextStartedActivity().getPackage());
        list.getChildAt(1).performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(App.get()).getNextStartedActivity().getType());
        // On mobile data the third app is not fetched; the tap only shows the WiFi toast.
        wifi(false);
        list.getChildAt(2).performClick();
        assertEquals("WiFi未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());

        wifi(true);
        // Sleeps past the 1000 ms that isWithinInterval checks, so the second tap on the same item
        // counts.
        Thread.sleep(1001);
        list.getChildAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent market = shadowOf(App.get()).getNextStartedActivity();
        android.app.DownloadManager dm = (android.app.DownloadManager) App.get().getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // The tap either opens a market page for com.sib.net or queues one system download; either
        // outcome passes.
        assertTrue(market != null && market.getDataString().endsWith("id=com.sib.net") || shadowOf(dm).getRequestCount() == 1);
        box.onBackPressed();
        assertTrue(box.isFinishing());

        // The zero-traffic page installs the downloaded APK that is tapped.
        apk("com.sib.new", 2000);
        icon("com.sib.new");
        icon("com.sib.dl");
        // A new APK plus icons for both APKs make the box open locally again.
        assertTrue(BabyboxBridge.isOpenLocalBox());
        // The same intent builds a fresh box that now lists the downloaded APKs; tapping the first
        // starts the installer with a content URI.
        list = Robolectric.buildActivity(LocalBoxActivity.class, open).setup().get().findViewById(ResourceIds.ViewIds.rc_content);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent install = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    private static android.content.pm.ResolveInfo resolve(String pkg) {
        android.content.pm.ResolveInfo r = new android.content.pm.ResolveInfo();
        r.activityInfo = new android.content.pm.ActivityInfo();
        r.activityInfo.packageName = pkg;
        r.activityInfo.name = pkg + ".Main";
        return r;
    }
}
