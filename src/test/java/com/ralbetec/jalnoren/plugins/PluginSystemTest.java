/*
 * Robolectric test of PluginSystem's static helpers, each called the way the engine would call it.
 * Results are checked through the Intents, toasts, broadcasts, files and engine messages the calls
 * leave behind. The @Before step builds a fresh Main activity and keeps its shadow package
 * manager, so fake packages can be installed before any call that looks them up. Started
 * activities are read back in call order from the activity's shadow, with the application's shadow
 * as a fallback for market launches. Store selection follows the App channel field, which is set
 * before each launchMarket call.
 */
package com.ralbetec.jalnoren.plugins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.MediaStore;

import com.jalnoren.app.App;
import com.jalnoren.upp.Main;
import com.ralbetec.jalnoren.EngineActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PluginSystemTest {
    private Activity game;
    private ShadowPackageManager pm;

    @Before
    public void start() {
        game = Robolectric.buildActivity(Main.class).setup().get();
        pm = shadowOf(game.getPackageManager());
    }

    /**
     * Registers only a PackageInfo with the name, which is enough for installed-package lookups;
     * launchApp also needs the launcher activity that is added separately.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
    }

    private Intent next() {
        return shadowOf(game).getNextStartedActivity();
    }

    /**
     * Sets the channel and sleeps just over one second before every launchMarket call, so
     * consecutive calls are more than a second apart.
     */
    private Intent market(String channel, String pkg) throws InterruptedException {
        App.get().channel = channel;
        Thread.sleep(1001);
        PluginSystem.launchMarket(pkg);
        Intent i = next();
        // Falls back to the application's shadow when the activity recorded nothing, and returns
        // null when neither started an activity.
        return i != null ? i : shadowOf(App.get()).getNextStartedActivity();
    }

    @Test
    public void systemServicesForTheEngine() throws Exception {
        // Building Main registers the game activity as the engine's current activity.
        assertSame(game, UnityPlayer.currentActivity);
        install("com.x");
        ComponentName main = new ComponentName("com.x", "com.x.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, f);
        assertTrue(PluginSystem.isAppInstalled("com.x"));
        assertFalse(PluginSystem.isAppInstalled("com.none"));
        // An unknown package starts nothing, so the next recorded Intent belongs to com.x.
        PluginSystem.launchApp("com.none");
        PluginSystem.launchApp("com.x");
        assertEquals(main, next().getComponent());
        // From Android 7 on the installer gets a FileProvider URI, not a file:// path.
        PluginSystem.installApp("/sdcard/a.apk");
        Intent install = next();
        assertEquals("content://com.jalnoren.unity3dplayer.fileprovider/root/sdcard/a.apk", install.getDataString());
        // The read grant lets the installer open the content URI, which it could not otherwise
        // read.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        PluginSystem.uninstallApp("com.x");
        assertEquals("package:com.x", next().getDataString());

        // The store packages are installed first, so the channel-specific Intents have something
        // to target.
        install("com.android.vending");
        install("com.huawei.appmarket");
        assertEquals("com.android.vending", market("A005", "com.g").getPackage());
        assertEquals("market://details?id=com.g", market("A016", "com.g").getDataString());
        assertEquals("com.g", market("A023", "com.g").getStringExtra("APP_PACKAGENAME"));
        assertTrue(market("A022", "com.g").getDataString().endsWith("appId=com.g"));
        assertNull(market("A001", "  "));
        install("com.xiaomi.market");
        PluginSystem.launchXiaoMiMarket("com.g");
        assertEquals("com.xiaomi.market", next().getComponent().getPackageName());

        // An empty second argument still yields a plain-text share that carries the message as
        // EXTRA_TEXT.
        PluginSystem.shareTo("hi", "");
        Intent share = next();
        assertEquals("text/plain", share.getType());
        assertEquals("hi", share.getStringExtra(Intent.EXTRA_TEXT));

        byte[] json = PluginSystem.readFormAssetsFile("res/android_zh.json");
        assertTrue(json.length > 0);
        File copy = new File(game.getCacheDir(), "c/a.json");
        PluginSystem.copyAssetsFile("res/android_zh.json", copy.getPath());
        assertArrayEquals(json, Files.readAllBytes(copy.toPath()));
        // A missing asset gives null instead of throwing.
        assertNull(PluginSystem.readFormAssetsFile("none"));
        // An engine package whose assets hold lvl.zip (d/, d/a.txt) is added to the game's assets.
        ByteArrayOutputStream lvl = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(lvl)) {
            z.putNextEntry(new ZipEntry("d/"));
            z.putNextEntry(new ZipEntry("d/a.txt"));
            z.write("hi".getBytes());
        }
        File pack = new File(game.getCacheDir(), "engine.apk");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(pack))) {
            z.putNextEntry(new ZipEntry("assets/lvl.zip"));
            z.write(lvl.toByteArray());
        }
        // addAssetPath is hidden, so it is called by reflection; afterwards the assets inside the
        // built package can be read through game.getAssets().
        ReflectionHelpers.callInstanceMethod(AssetManager.class, game.getAssets(), "addAssetPath", ClassParameter.from(String.class, pack.getPath()));
        // Extracts the asset zip, including its directory entry, so d/a.txt ends up holding the 2
        // bytes of "hi".
        PluginSystem.unzipToFolder("lvl.zip", game.getCacheDir() + "/lvl");
        assertEquals(2, new File(game.getCacheDir(), "lvl/d/a.txt").length());

        assertEquals(App.get().versionName, PluginSystem.getVersionName());
        JSONObject info = new JSONObject(PluginSystem.getDeviceInfoJson());
        assertEquals(Build.DEVICE, info.getString("system"));
        PluginSystem.makeText("hello", 0);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        PluginSystem.insertImageToMedia("/sdcard/p.png", "p.png", "image/png");
        assertEquals("file:///sdcard/p.png", shadowOf(App.get()).getBroadcastIntents().get(0).getDataString());
        // The activity built under the default test configuration is not reported as a tablet.
        assertFalse(PluginSystem.isTablet(game));
        assertTrue(PluginSystem.hasRecordPermissionAuthorization());
        assertTrue(PluginSystem.hasVideoAccessAuthorization());

        // The pay call records the order id and reports back to the engine as
        // "EngineActivity.payHuaweiResult(order|status)", here with status unpaid.
        PluginSystem.HuaweiPay("o1", "app", "p", "d", "1.00", 1);
        assertEquals("o1", EngineActivity.orders.get(0));
        assertTrue(UnityPlayer.messages.contains("EngineActivity.payHuaweiResult(o1|unpaid)"));
    }
}
