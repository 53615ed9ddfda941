/*
 * Starts the program under Robolectric the way a device would, then replays engine calls from a
 * file and prints each call's result with any messages sent back. run starts the backend, sets the
 * device state, starts Main and lists both plugin registries. call splits one line, and find
 * together with convert picks a static method whose parameter types accept the typed arguments.
 */
package com.jalnoren.upp;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.JniHelper;
import com.jalnoren.managers.BBPluginManager;
import com.unity3d.player.UnityPlayer;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in and the program under Robolectric, and plays the engine's part:
 * mvn -q test -Dtest=Launcher [-Dengine.calls=FILE]. Each line of FILE is one static call,
 * "class method args...", with typed arguments s:text i:3 l:4 b:true f:0.5 d:0.5 (in s:, "\s" is a space).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        PrintStream out = System.out;
        out.println("backend stand-in: " + Backend.startFor(App.get()).url);
        // What a device gives the program: an Android id, a mounted SD card, and "allow" on every permission it asks for.
        Settings.Secure.putString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c1a2b9d8e7f60");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every permission the manifest requests is granted, so start-up checks see them as
        // allowed.
        shadowOf(App.get()).grantPermissions(App.get().getPackageManager()
                .getPackageInfo(App.get().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Robolectric.buildActivity(Main.class).setup();
        // Idling runs work queued during setup before the registries are listed.
        ShadowLooper.idleMainLooper();
        out.println("BBPluginManager: " + BBPluginManager.get().plugins.keySet());
        out.println("PluginRegistry: " + PluginRegistry.getInstance().plugins.keySet());
        String file = System.getProperty("engine.calls", "");
        if (!file.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                // Blank lines and lines whose first character is # are skipped; a # after leading
                // spaces is not treated as a comment.
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    out.println(line + " -> " + call(line));
                }
            }
        }
    }

    /** Invokes one engine call line; answers its result and the messages it sent back to the engine. */
    static String call(String line) {
        // The tokens are class, method, then arguments, e.g. "a.B m i:3 s:x" gives two arguments.
        String[] parts = line.trim().split("\\s+");
        // These sizes mark where this call's messages start in both logs.
        int sent = UnityPlayer.messages.size();
        int sentNative = JniHelper.sent.size();
        Object result;
        try {
            // A line with fewer than two tokens gives a negative array size, which is caught and
            // reported as an error like any other failure.
            Object[] args = new Object[parts.length - 2];
            Method method = find(Class.forName(parts[0]), parts[1], parts, args);
            result = method.invoke(null, args);
        } catch (Exception e) {
            // Reflection wraps an exception thrown inside the invoked method, so its cause is
            // reported; other failures report the exception itself.
            result = "error: " + (e.getCause() != null ? e.getCause() : e);
        }
        // Idling first lets messages the call posted to the main looper count as its own, listed
        // after UnityPlayer's ones.
        ShadowLooper.idleMainLooper();
        List<String> messages = new ArrayList<>(UnityPlayer.messages.subList(sent, UnityPlayer.messages.size()));
        messages.addAll(JniHelper.sent.subList(sentNative, JniHelper.sent.size()));
        // A void method yields null, so a call that sent nothing prints just "null".
        return result + (messages.isEmpty() ? "" : " " + messages);
    }

    private static Method find(Class<?> cls, String name, String[] parts, Object[] args) throws NoSuchMethodException {
        // getMethods also lists inherited public methods. The first public static one with the
        // right name and count whose parameters accept the arguments wins.
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == args.length
                    && convert(m.getParameterTypes(), parts, args)) {
                return m;
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    private static boolean convert(Class<?>[] types, String[] parts, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            String arg = parts[i + 2];
            // The prefix is everything up to and including the first ':', and the value is what
            // follows. A token without ':' gets an empty prefix and is rejected.
            String value = arg.substring(arg.indexOf(':') + 1);
            Class<?> t = types[i];
            switch (arg.substring(0, arg.indexOf(':') + 1)) {
                // Each case accepts the primitive or any supertype of its box, e.g. i:3 suits int,
                // Integer, Number or Object. A malformed number throws out of find and becomes the
                // call's error.
                case "s:": args[i] = value.replace("\\s", " "); if (!t.isAssignableFrom(String.class)) return false; break;
                case "i:": args[i] = Integer.valueOf(value); if (t != int.class && !t.isAssignableFrom(Integer.class)) return false; break;
                case "l:": args[i] = Long.valueOf(value); if (t != long.class && !t.isAssignableFrom(Long.class)) return false; break;
                case "b:": args[i] = Boolean.valueOf(value); if (t != boolean.class && !t.isAssignableFrom(Boolean.class)) return false; break;
                case "f:": args[i] = Float.valueOf(value); if (t != float.class && !t.isAssignableFrom(Float.class)) return false; break;
                case "d:": args[i] = Double.valueOf(value); if (t != double.class && !t.isAssignableFrom(Double.class)) return false; break;
                default: return false;
            }
        }
        return true;
    }
}
