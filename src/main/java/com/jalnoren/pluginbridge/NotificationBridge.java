/*
 * Asks the notification plugin, found in PluginRegistry by class name, to create a notification
 * through a reflective no-argument call. A missing plugin is a silent no-op, and any exception is
 * printed and swallowed.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.util.ReflectionHelper;

/**
 * 通知插件桥接类
 * <p>
 * 封装对PluginNotification插件的反射调用，提供创建通知能力。
 * </p>
 *
 */
public class NotificationBridge extends PluginBridge {
    /**
     * Registry key; when no entry matches it, createNotification does nothing and reports nothing.
     */
    private static final String PLUGIN_NOTIFICATION = "com.jalnoren.plugin.notification.PluginNotification";

    /**
     * 创建通知
     */
    public static void createNotification() {
        // Nested tries separate a registry failure from a failed reflective call, so each prints
        // its own message and neither reaches the caller.
        try {
            LifecycleBase notificationAPI = PluginRegistry.getInstance().plugins.get(PLUGIN_NOTIFICATION);

            if (notificationAPI != null) {
                try {
                    // 反射调用
                    ReflectionHelper.invokeMethod(notificationAPI, "createNotification", new Object[] {});
                } catch (Exception e) {
                    //打印错误堆栈
                    e.printStackTrace();
                    //这里selecter写错或者插件不存在
                    System.err.println("[PluginNotification]createNotificaiton() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginNotification] instance class fail!");
            e.printStackTrace();
        }
    }
}
