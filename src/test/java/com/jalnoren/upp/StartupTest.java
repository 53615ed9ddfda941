/*
 * Starts Main under Robolectric with two test plugins named in App's METADATA. One is a BBPlugin
 * held by BBPluginManager, the other a LifecycleBase held by PluginRegistry. The tests check what
 * start-up sets on App and how lifecycle changes, screen broadcasts and phone states reach both
 * plugins, each of which appends a label to the shared calls list. Other tests cover the one-time
 * storage permission request when u3d is off, A005's screen timeout handling, and running a call
 * file through Launcher.
 */
package com.jalnoren.upp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.app.App;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.pluginbridge.DownloadBridge;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.util.KeyChainStore;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    static final List<String> calls = new ArrayList<>();

    /**
     * Named by plugin_old_test. Start-up puts it in BBPluginManager but not in PluginRegistry.
     */
    public static class OldPlugin extends BBPlugin {
        public void onCreate() { calls.add("old create"); }
        protected void onResume() { calls.add("old resume"); }
        protected void onPause() { calls.add("old pause"); }
        public void onStop() { calls.add("old stop"); }
        public void onDestory() { calls.add("old destroy"); }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("old result " + requestCode); }
        public void onFinish() { calls.add("old finish"); }
    }

    /**
     * Named by plugin_new_test and held by PluginRegistry.
     */
    public static class NewPlugin extends LifecycleBase {
        public void onCreate() { calls.add("new create"); }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("new result " + requestCode); }
        protected void onResume() { calls.add("new resume"); }
        protected void onPause() { calls.add("new pause"); }
        public void onStop() { calls.add("new stop"); }
        public void onDestory() { calls.add("new destroy"); }
        public void onFinish() { calls.add("new finish"); }
    }

    @Before
    public void plugins() {
        calls.clear();
        // Emptying both registries means each Main start registers fresh instances rather than
        // leaving earlier tests' ones in place.
        BBPluginManager.get().plugins.clear();
        PluginRegistry.getInstance().plugins = null;
        App.get().METADATA.putString("plugin_old_test", OldPlugin.class.getName());
        App.get().METADATA.putString("plugin_new_test", NewPlugin.class.getName());
    }

    @Test
    public void startCreatesAppAndPluginsInTheirRegistries() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals("A001", App.get().channel);
        assertTrue(App.get().u3d);
        assertFalse(App.get().isScreenVertical);
        assertSame(main, App.get().currentActivity);
        assertSame(main, App.get().mainActivity);
        assertSame(main, UnityPlayer.currentActivity);
        // By default the game window keeps the screen on; the A005 test expects the opposite.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(BBPluginManager.get().getPlugin(OldPlugin.class.getName()) instanceof OldPlugin);
        assertTrue(PluginRegistry.getInstance().getPlugin(NewPlugin.class.getName()) instanceof NewPlugin);
        // The old-style plugin is held by BBPluginManager only.
        assertFalse(PluginRegistry.getInstance().hasPlugin(OldPlugin.class.getName()));
        // Each plugin is created exactly once and created before it is resumed.
        assertEquals(1, Collections.frequency(calls, "old create"));
        assertEquals(1, Collections.frequency(calls, "new create"));
        assertTrue(calls.indexOf("old create") < calls.indexOf("old resume"));
        assertTrue(calls.indexOf("new create") < calls.indexOf("new resume"));
    }

    @Test
    public void lifecycleReachesBothRegistriesOncePerChange() {
        ActivityController<Main> c = Robolectric.buildActivity(Main.class).setup();
        calls.clear();
        c.pause();
        c.get().onActionScreenOff();
        c.resume();
        c.get().onCallStateIdle();
        c.get().onActivityResult(7, -1, null);
        c.get().finish();
        c.pause().stop().destroy();
        // Screen off while already paused adds no second pause, and call idle while resumed adds
        // no second resume. Each change reaches the old plugin before the new one, and finish is
        // forwarded on its own.
        assertEquals(Arrays.asList("old pause", "new pause", "old resume", "new resume", "old result 7", "new result 7",
                "old finish", "new finish", "old pause", "new pause", "old stop", "new stop", "old destroy", "new destroy"), calls);
    }

    @Test
    public void screenOffAndRingingPauseUserPresentAndIdleResume() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        calls.clear();
        // Screen off then user present, and ringing then idle, each must give one pause followed
        // by one resume.
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        main.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        TelephonyManager tm = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Both call states are set before idling, yet each still yields its own change.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("old pause", "new pause", "old resume", "new resume",
                "old pause", "new pause", "old resume", "new resume"), sorted(calls));
    }

    /**
     * Sorts each consecutive pair in reverse order so "old X" precedes "new X" whatever order they
     * arrived in, e.g. [new pause, old pause] becomes [old pause, new pause]. An odd last item is
     * dropped.
     */
    private static List<String> sorted(List<String> c) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i + 1 < c.size(); i += 2) {
            List<String> pair = new ArrayList<>(c.subList(i, i + 2));
            Collections.sort(pair, Collections.reverseOrder());
            out.addAll(pair);
        }
        return out;
    }

    @Test
    public void storagePermissionIsAskedOncePerInstallOutsideU3d() {
        App.get().u3d = false;
        Main first = Robolectric.buildActivity(Main.class).setup().get();
        // Nothing is asked during setup. After two seconds of looper time, WRITE_EXTERNAL_STORAGE
        // alone has been requested.
        assertNull(shadowOf(first).getLastRequestedPermission());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(first).getLastRequestedPermission().requestedPermissions);
        Main second = Robolectric.buildActivity(Main.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // A second start in the same run asks for nothing, as the first request is remembered.
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void a005ReplacesScreenTimeoutWhileResumedAndRestoresIt() {
        App.get().channel = "A005";
        AppOpsManager ops = (AppOpsManager) App.get().getSystemService(Context.APP_OPS_SERVICE);
        // Write-settings access is allowed through AppOps, so the program may change
        // SCREEN_OFF_TIMEOUT.
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), App.get().getPackageName(), AppOpsManager.MODE_ALLOWED);
        Settings.System.putInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        ActivityController<Main> c = Robolectric.buildActivity(Main.class).setup();
        assertEquals(0, c.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // While resumed the timeout is 300000 ms, ten times the 30000 set before, and pausing puts
        // 30000 back.
        assertEquals(300000, Settings.System.getInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        c.pause();
        assertEquals(30000, Settings.System.getInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }

    @Test
    public void launcherInvokesEngineCallsFromAFile() throws Exception {
        File file = File.createTempFile("calls", ".txt");
        Files.write(file.toPath(), Arrays.asList("ralbetec.jalnoren.framework.Debug logInfo s:hello"));
        // Launcher.run reads its call file from this property.
        System.setProperty("engine.calls", file.getPath());
        try {
            new Launcher().run();
        } finally {
            // Clearing it in finally keeps the file from reaching later Launcher runs even when
            // run throws.
            System.clearProperty("engine.calls");
        }
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Debug")) {
            // The "hello" entry under the Debug tag shows that the s: argument reached logInfo.
            logged |= "hello".equals(item.msg);
        }
        assertTrue(logged);
        // The void logInfo returns null and sends no messages, so call answers just "null".
        assertEquals("null", Launcher.call("ralbetec.jalnoren.framework.Debug logInfo s:x"));
        // Started as on a device: the old handshake keeps its token and the new one the server's resource URL.
        Backend.await(() -> !TextUtils.isEmpty(KeyChainStore.getInstance().get("enToken"))
                && (Backend.start().url + "files/").equals(DownloadBridge.getUrlFromServer2("com.example.game", 1)));
    }
}
