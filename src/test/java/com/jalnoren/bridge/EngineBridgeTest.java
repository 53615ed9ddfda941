package com.jalnoren.bridge;

import static org.junit.Assert.*;

import com.jalnoren.ad.NativeBridge;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.JniHelper;
import com.jalnoren.upp.Main;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest {

    @Test
    public void javaMessagesReachTheEngine() {
        Robolectric.buildActivity(Main.class).setup();
        JniHelper.sent.clear();
        UnityPlayer.messages.clear();
        LuaBridge.callLuaFunction2(3);
        LuaBridge.callLuaFunctionWithArgs(4, "x");
        LuaBridge.callGlobalLuaFunction2("ev");

        App.get().isUnity = true;
        NativeBridge.sendMessage("act", "lbl", "d1");
        NativeBridge.sendCallback("d2");
        App.get().isUnity = false;
        NativeBridge.sendMessage("act", "lbl", "d3");
        NativeBridge.sendCallback("d4");

        assertEquals("[lua:3, lua:4(x), lua_global:ev, message:act|lbl|d3, callback:d4]", JniHelper.sent.toString());
        assertEquals("[NativePluginEventHandler.act(d1), NativePluginEventHandler.callback(d2)]", UnityPlayer.messages.toString());
    }

    @Test
    public void engineConstantsAreReadByFieldName() {
        Robolectric.buildActivity(Main.class).setup();
        assertEquals("A001", ConstProxy.getString(ConstProxy.umengChannel));
        assertTrue(ConstProxy.getBoolean(ConstProxy.fullScreen));
        assertFalse(ConstProxy.getBoolean(ConstProxy.screenPortrait));
        assertEquals(0, ConstProxy.getInt(ConstProxy.baseWidth));
        assertEquals(0L, ConstProxy.getLong(ConstProxy.settingTimeout));
        assertEquals(0, ConstProxy.getStringArray(ConstProxy.pubLanguages).length);
        assertEquals(0, ConstProxy.getStringMatrix(ConstProxy.pubLanguageAssign).length);
        assertNull(ConstProxy.getString("NO_SUCH_FIELD"));
        assertEquals(0, ConstProxy.getInt(ConstProxy.umengChannel));
    }
}
