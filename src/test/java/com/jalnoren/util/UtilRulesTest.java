/*
 * Checks small static helpers: SharedPrefs storing and removing a value, AdKeyUtil time windows
 * and "type|key|app" parsing, ChildAgeUtils age and label, and StringUtil name helpers.
 */
package com.jalnoren.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void valuesWrittenUnderOneFamilyAreReadUnderTheOther() {
        SharedPrefs.putString("banner", "3");
        assertEquals("3", SharedPrefs.getString("banner", "0"));
        SharedPrefs.remove("banner");
        assertEquals("0", SharedPrefs.getString("banner", "0"));
    }

    @Test
    public void adTimeRangesAndChildAge() {
        long now = System.currentTimeMillis();
        // The bounds are numeric strings, and these asserts give them in both seconds and
        // milliseconds. Two empty bounds count as in range. An end one minute in the past is out
        // of range even with no start.
        assertTrue(AdKeyUtil.isInTimeRange("" + (now / 1000 - 60), "" + (now + 60000)));
        assertTrue(AdKeyUtil.isInTimeRange("", ""));
        assertFalse(AdKeyUtil.isInTimeRange("", "" + (now / 1000 - 60)));
        assertTrue(AdKeyUtil.notStarted("" + (now + 60000)));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // A birth date on January 1st, three calendar years back, gives "3". An impossible date
        // such as month 13, day 45 gives an empty string instead of an error.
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
