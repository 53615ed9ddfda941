/*
 * Robolectric tests that drive DownloadBridge against a local Backend test server and poll its
 * static progress value while each download runs. The first test serves a zip through a handler
 * that honours the Range header and stalls partway through the body. A pause and resume must
 * therefore continue from the byte where the first request stopped, and the saved resource.zip is
 * then unzipped. The second test downloads an APK, starts its installer through a content URI, and
 * checks that a missing file drives progress to -1. Each test starts its own Backend and builds
 * the Main activity before calling the bridge.
 */
package com.jalnoren.pluginbridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import backend.Backend;
import backend.CoreEndpoints;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.upp.Main;
import com.jalnoren.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BackendDownloadBridgeTest {

    @Test
    public void downloadPauseResumeUnzip() throws Exception {
        Backend b = Backend.startFor(App.get());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("level1.txt"));
            zip.write(new byte[4000]);
        }
        byte[] data = bytes.toByteArray();
        // For an odd zip length of, say, 4151 bytes, half is 2075, so the first request sends 2075
        // bytes and the resumed request sends the remaining 2076.
        int half = data.length / 2;
        CountDownLatch release = new CountDownLatch(1);
        // The first request sends half the zip and then stalls until the test has paused.
        b.on("/files/res.zip", c -> {
            // Stripping every non-digit turns "bytes=0-" into 0 and "bytes=2075-" into 2075, so
            // from is the start offset the client asked for.
            int from = Integer.parseInt(c.header("Range").replaceAll("\\D", ""));
            // The header declares the full remaining length even on the first request, which
            // writes only half before it blocks.
            c.ex.sendResponseHeaders(206, data.length - from);
            OutputStream os = c.ex.getResponseBody();
            os.write(data, from, from == 0 ? half : data.length - from);
            os.flush();
            if (from == 0) {
                // Holds the connection open for at most five seconds, so progress stays between 0
                // and 100 while the test pauses.
                release.await(5, TimeUnit.SECONDS);
                os.write(data, half, data.length - half);
            }
            os.close();
        });
        Robolectric.buildActivity(Main.class).setup();
        String dir = App.get().getFilesDir() + "/level1";

        DownloadBridge.downloadFromServer2(b.url + "files/res.zip", dir, ".zip");
        // Waits for the first bytes to arrive so that the pause lands mid-download.
        Backend.await(() -> DownloadBridge.getDownloadProcess2() > 0);
        assertTrue(DownloadBridge.getDownloadProcess2() < 100);
        // The pause comes before the release, so the stalled first response cannot finish the file
        // by itself.
        DownloadBridge.pauseDownload2();
        release.countDown();
        Backend.idle(300);
        DownloadBridge.resumeDownload2();
        Backend.await(() -> DownloadBridge.getDownloadProcess2() == 100);
        // The last request starting at half shows that resume reused the partial file instead of
        // starting again at 0.
        assertEquals("bytes=" + half + "-", b.last("/files/res.zip").header("Range"));
        // The download is stored under the fixed name resource.zip, not under the URL's res.zip.
        assertArrayEquals(data, Files.readAllBytes(new File(dir + "/resource.zip").toPath()));

        // Extracts into a resource subfolder, where the entry keeps its 4000 zero bytes, and
        // records "1" under unzip_Status.
        DownloadBridge.unzip2(dir);
        assertEquals(4000, new File(dir + "/resource/level1.txt").length());
        assertEquals("1", SharedPrefs.getString("unzip_Status", ""));
    }

    @Test
    public void downloadApkInstallAndFailures() throws Exception {
        Backend b = Backend.startFor(App.get());
        CoreEndpoints.files(b).put("game.apk", new byte[3000]);
        Robolectric.buildActivity(Main.class).setup();

        DownloadBridge.downloadApk2("Game", b.url + "files/game.apk", "/sdcard/game.apk");
        Backend.await(() -> DownloadBridge.getDownloadProcess2() == 100);
        // The file lands in APK_DOWNLOAD_DIR under the URL's file name, not at the /sdcard path
        // that was passed in.
        assertEquals(3000, new File(AppPaths.APK_DOWNLOAD_DIR, "game.apk").length());
        // Takes the name without its extension and returns "1" when that APK exists and "0" when
        // it does not.
        assertEquals("1", DownloadBridge.installApk2("game"));
        Intent install = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("0", DownloadBridge.installApk2("absent"));

        DownloadBridge.downloadApp2("absent", b.url + "files/absent.apk");
        // absent.apk was never registered on the server, so the download fails and progress
        // becomes -1.
        Backend.await(() -> DownloadBridge.getDownloadProcess2() == -1);
        assertTrue(DownloadBridge.getUrlFromServer2("absent", 1).startsWith(b.url));
    }
}
