/*
 * Checks that KeyChainStore keeps its values when a new instance is built, and that backups
 * round-trip. External storage is mounted, write permission is granted and Main is started before
 * the first getInstance call. The test also expects a no-media marker at FileUtil.NOMEDIA_PATH
 * afterwards.
 */
package com.jalnoren.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.jalnoren.app.App;
import com.jalnoren.upp.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KeyChainStoreTest {

    @Test
    public void valuesPersistInTheFileAndBackup() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(Main.class).setup();
        KeyChainStore k = KeyChainStore.getInstance();
        k.put("a", "1");
        k.put("b", "2");
        assertTrue(k.remove("b"));
        assertFalse(k.remove("b"));
        assertEquals("1", k.get("a"));
        assertEquals("d", k.getOrDefault("b", "d"));

        // A restart reads the store back from its file.
        ReflectionHelpers.setStaticField(KeyChainStore.class, "instance", null);
        k = KeyChainStore.getInstance();
        assertEquals("1", k.get("a"));
        assertEquals("", k.get("b"));
        assertTrue(FileUtil.hasNoMediaFile(FileUtil.NOMEDIA_PATH));

        k.saveBackup("t", "v");
        assertEquals("v", k.readBackup("t"));
        assertEquals("", k.readBackup("x"));
    }
}
