package com.jalnoren.ad;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.JniHelper;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ReflectionHelper;

/**
 * Native 桥接类。负责向 Unity 层传递消息和调用原生代码。
 */
public class NativeBridge {

    /**
     * 发送回调消息。根据运行环境选择不同的方式。
     *
     * @param data 回调数据
     */
    public static void sendCallback(String data) {
        // Unity builds get the callback as a UnitySendMessage with method "callback". Other builds
        // pass it to JniHelper.
        if (App.get().isUnity) {
            sendToUnity("callback", data);
        } else {
            callNative(data);
        }
    }

    /**
     * 发送消息。根据运行环境选择不同的方式。
     *
     * @param action 动作名称
     * @param label  标签
     * @param data   数据
     */
    public static void sendMessage(String action, String label, String data) {
        if (App.get().isUnity) {
            // In Unity mode the label is dropped and the action becomes the Unity method name.
            sendToUnity(action, data);
        } else {
            sendToNative(action, label, data);
        }
    }

    /**
     * 向 Unity 发送消息。
     *
     * @param method 方法名
     * @param value  消息值
     */
    private static void sendToUnity(String method, String value) {
        try {
            // Goes through reflection so this class loads without the Unity player on the
            // classpath. Failures are only printed.
            ReflectionHelper.invokeStaticMethod(
                    "com.unity3d.player.UnityPlayer",
                    "UnitySendMessage",
                    new Object[]{"NativePluginEventHandler", method, value});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向原生层发送消息。
     *
     * @param action 动作
     * @param label  标签
     * @param data   数据
     */
    private static void sendToNative(String action, String label, String data) {
        try {
            // Exceptions are logged and never passed on to the caller.
            JniHelper.sendMessage(action, label, data);
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    /**
     * 调用原生回调。
     *
     * @param data 回调数据
     */
    private static void callNative(String data) {
        try {
            JniHelper.sendCallback(data);
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }
}
