/*
 * Stand-in for the game engine's Lua entry (the engine is a host we lack): records each call the
 * Java side makes into Lua in JniHelper.sent and logs it.
 */
package com.jalnoren.bbmodule.system.jni;

public class LuaCaller {

    public void callLuaFunction(Integer fnId) {
        JniHelper.record("lua:" + fnId);
    }

    public void callLuaFunction(Integer fnId, String args) {
        JniHelper.record("lua:" + fnId + "(" + args + ")");
    }

    public void callGlobalLuaFunction(String eventName) {
        JniHelper.record("lua_global:" + eventName);
    }
}
