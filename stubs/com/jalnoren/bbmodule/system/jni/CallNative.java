/*
 * Stand-in for the game engine's notification entry (the engine is a host we lack): records each
 * notification in JniHelper.sent and logs it.
 */
package com.jalnoren.bbmodule.system.jni;

public class CallNative {

    public static void postNotification(String name) {
        JniHelper.record("notification:" + name);
    }

    public static void postNotificationWithKeyAndValue(String name, String key, String value) {
        JniHelper.record("notification:" + name + "|" + key + "|" + value);
    }
}
