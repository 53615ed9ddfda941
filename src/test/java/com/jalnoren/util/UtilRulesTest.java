package com.jalnoren.util;

import static org.junit.Assert.*;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    private static byte[] zip(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(out);
        z.putNextEntry(new ZipEntry(name));
        z.write("x".getBytes());
        z.close();
        return out.toByteArray();
    }

    @Test
    public void unzipWritesNestedEntriesAndRefusesEscapes() throws Exception {
        File dir = new File(App.get().getCacheDir(), "z");
        ZipUtils.unzip(new ByteArrayInputStream(zip("a/b.txt")), dir.getPath());
        assertTrue(new File(dir, "a/b.txt").isFile());
        try {
            ZipUtils.unzip(new ByteArrayInputStream(zip("../evil.txt")), dir.getPath());
            fail();
        } catch (IOException expected) {
            assertFalse(new File(App.get().getCacheDir(), "evil.txt").exists());
        }
    }

    @Test
    public void valuesWrittenUnderOneFamilyAreReadUnderTheOther() {
        SharedPrefs.putString2("banner", "3");
        assertEquals("3", SharedPrefs.getString("banner", "0"));
        SharedPrefs.remove2("banner");
        assertEquals("0", SharedPrefs.getString("banner", "0"));
    }

    @Test
    public void adTimeRangesAndChildAge() {
        long now = System.currentTimeMillis();
        assertTrue(AdKeyUtil.isInTimeRange("" + (now / 1000 - 60), "" + (now + 60000)));
        assertTrue(AdKeyUtil.isInTimeRange("", ""));
        assertFalse(AdKeyUtil.isInTimeRange("", "" + (now / 1000 - 60)));
        assertTrue(AdKeyUtil.notStarted("" + (now + 60000)));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("3", ChildAgeUtils.calculateAge((year - 3) + "-01-01"));
        assertEquals("", ChildAgeUtils.calculateAge("2099-13-45"));
        assertEquals("5+岁", ChildAgeUtils.describe("7"));
    }

    @Test
    public void namesAndIdentifiers() {
        assertEquals("abdc", StringUtil.swapLastTwoChars("abcd"));
        assertEquals("b", StringUtil.getFileNameWithoutExtension("http://h/a/b.zip"));
        assertEquals(4, AdKeyUtil.getAdType("4|age|app"));
        assertEquals("age", AdKeyUtil.getAdKey("4|age|app"));
        assertFalse(AdKeyUtil.isAdApk("plain"));
    }
}
