package com.jalnoren.upp;

import static org.junit.Assert.*;

import com.jalnoren.app.App;
import com.jalnoren.upp.unity.BBUnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SanityTest {
    @Test
    public void starts() {
        BBUnityPlayerActivity a = Robolectric.buildActivity(BBUnityPlayerActivity.class).setup().get();
        assertEquals("A001", App.get().channel);
        assertTrue(App.get().u3d);
        assertNotNull(a);
    }
}
