/*
 * Forwards calls into Lua by creating an instance of the class named in LUA_CALLER_CLASS through
 * the reflection helper and invoking its callLuaFunction or callGlobalLuaFunction method. Each
 * call builds a fresh instance, so nothing is shared between calls, and any failure is printed and
 * swallowed.
 */
package com.jalnoren.bridge;

public class LuaBridge {

    private static final String LUA_CALLER_CLASS = "com.jalnoren.bbmodule.system.jni.LuaCaller";

    public static void callLuaFunction2(final int fnId) {
        try {
            Object luaCaller = com.jalnoren.util.ReflectionHelper.newInstance(LUA_CALLER_CLASS);
            // fnId is boxed so it fits the Object[] argument list the helper takes.
            com.jalnoren.util.ReflectionHelper.invokeMethod(luaCaller, "callLuaFunction", new Object[]{new Integer(fnId)});
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("[LuaCaller]callLuaFunction(final int fnId) reflect fail!");
        }
    }

    public static void callLuaFunctionWithArgs(final int fnId, final String args) {
        try {
            Object luaCaller = com.jalnoren.util.ReflectionHelper.newInstance(LUA_CALLER_CLASS);
            // The id comes first and then the string, an order that must match the target method's
            // parameters.
            com.jalnoren.util.ReflectionHelper.invokeMethod(luaCaller, "callLuaFunction", new Object[]{new Integer(fnId), args});
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("[LuaCaller]callLuaFunction(final int fnId, String args) reflect fail!");
        }
    }

    public static void callGlobalLuaFunction2(final String eventName) {
        try {
            Object luaCaller = com.jalnoren.util.ReflectionHelper.newInstance(LUA_CALLER_CLASS);
            com.jalnoren.util.ReflectionHelper.invokeMethod(luaCaller, "callGlobalLuaFunction", new Object[]{eventName});
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("[LuaCaller]callGlobalLuaFunction(final String eventName) reflect fail!");
        }
    }

}
