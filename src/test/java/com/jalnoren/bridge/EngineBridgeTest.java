/*
 * Checks how calls from Java reach the game engine and how engine constants are read. Lua calls,
 * and NativeBridge calls made while isUnity is false, land in JniHelper.sent. NativeBridge calls
 * made while isUnity is true land in UnityPlayer.messages. The setup puts manifest values for
 * ConstProxy to read before the main activity starts.
 */
package com.jalnoren.bridge;

import static org.junit.Assert.*;

import com.jalnoren.ad.NativeBridge;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.JniHelper;
import com.jalnoren.upp.Main;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest {

    @Before
    public void engineSettings() {
        App.get().metaData.putInt("BASE_WIDTH", 960);
        App.get().metaData.putInt("SETTING_TIMEOUT", 30);
        App.get().metaData.putString("PUB_LANGUAGES", "zh,en");
        App.get().metaData.putString("PUB_LANGUAGE_ASSIGN", "zh,cn;en,us");
        // The metadata values are set first so they are in place when the activity starts.
        Robolectric.buildActivity(Main.class).setup();
    }

    @Test
    public void javaMessagesReachTheEngine() {
        JniHelper.sent.clear();
        UnityPlayer.messages.clear();
        LuaBridge.callLuaFunction2(3);
        LuaBridge.callLuaFunctionWithArgs(4, "x");
        LuaBridge.callGlobalLuaFunction2("ev");

        // The isUnity flag is read on each call, so switching it mid-test sends d1 and d2 to
        // UnityPlayer and d3 and d4 over JNI.
        App.get().isUnity = true;
        NativeBridge.sendMessage("act", "lbl", "d1");
        NativeBridge.sendCallback("d2");
        App.get().isUnity = false;
        NativeBridge.sendMessage("act", "lbl", "d3");
        NativeBridge.sendCallback("d4");

        assertEquals("[lua:3, lua:4(x), lua_global:ev, message:act|lbl|d3, callback:d4]", JniHelper.sent.toString());
        // On the Unity route the label is dropped: only the action and the data reach
        // NativePluginEventHandler.
        assertEquals("[NativePluginEventHandler.act(d1), NativePluginEventHandler.callback(d2)]", UnityPlayer.messages.toString());
    }

    @Test
    public void engineConstantsAreReadByFieldName() {
        assertEquals("A001", ConstProxy.getString(ConstProxy.umengChannel));
        assertTrue(ConstProxy.getBoolean(ConstProxy.fullScreen));
        assertFalse(ConstProxy.getBoolean(ConstProxy.screenPortrait));
        assertEquals(960, ConstProxy.getInt(ConstProxy.baseWidth));
        assertEquals(30L, ConstProxy.getLong(ConstProxy.settingTimeout));
        assertEquals("en", ConstProxy.getStringArray(ConstProxy.pubLanguages)[1]);
        assertEquals("us", ConstProxy.getStringMatrix(ConstProxy.pubLanguageAssign)[1][1]);
        // An unknown field name gives null rather than an exception.
        assertNull(ConstProxy.getString("NO_SUCH_FIELD"));
        // Reading a string constant as an int gives 0.
        assertEquals(0, ConstProxy.getInt(ConstProxy.umengChannel));
    }
}
