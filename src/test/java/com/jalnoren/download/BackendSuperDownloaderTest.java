/*
 * Robolectric test of one download from queuing with SuperDownloader to handing the file to the
 * installer. A local Backend serves an APK, and the test plays the system DownloadManager's part
 * by copying the requested URL to the request's destination, marking it successful and
 * broadcasting completion. It then checks that the next started activity views the file through a
 * content URI and that AppUtil finds the APK by its package key.
 */
package com.jalnoren.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import backend.Backend;
import backend.CoreEndpoints;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.jalnoren.app.App;
import com.jalnoren.upp.Main;
import com.jalnoren.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class BackendSuperDownloaderTest {

    @Test
    public void queuedApkIsInstalledWhenTheSystemDownloadCompletes() throws Exception {
        Backend b = Backend.startFor(App.get());
        // The test resource is served as files/story.apk, the URL that startDownload is given
        // below.
        CoreEndpoints.files(b).put("story.apk", Files.readAllBytes(new File(getClass().getResource("/box/sib.apk").toURI()).toPath()));
        Robolectric.buildActivity(Main.class).setup();
        // The downloader is a process singleton; this test's application needs its own receivers.
        ReflectionHelpers.setStaticField(SuperDownloader.class, "instance", null);

        // The key com.example.story is what isApkDownloaded is asked about at the end, so the file
        // must land where that key resolves.
        SuperDownloader.getInstance().startDownload(b.url + "files/story.apk", "com.example.story", "Story", "1");
        // Gives the request time to reach DownloadManager, so the query below has a first row.
        Backend.idle(100);
        DownloadManager dm = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = dm.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(dm).getRequest(id);

        // The system's part: fetch the file from the stand-in and report completion.
        File dest = new File(shadowOf(request).getDestination().getPath());
        dest.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries the request id so the downloader can match it to its queued
        // download.
        App.get().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Backend.idle(100);

        Intent install = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer reads the APK through the app's FileProvider.
        assertEquals("content", install.getData().getScheme());
        // "/root" followed by the canonical destination ties the content URI to the exact
        // downloaded file.
        assertEquals("/root" + dest.getCanonicalPath(), install.getData().getPath());
        // The box finds it where it looks for downloaded APKs.
        assertTrue(AppUtil.isApkDownloaded("com.example.story"));
    }
}
