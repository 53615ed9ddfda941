/*
 * Engine call that asks WelcomePushManager for the welcome push, leaving the timing check to
 * pushWelcomeIfDue.
 */
package com.jalnoren.plugin.notification;

import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.plugin.notification.push.WelcomePushManager;

/**
 * 插件：欢迎推送通知
 */
public class PluginNotification extends BasePlugin {

    public void createNotification() {
        WelcomePushManager.getInstance().pushWelcomeIfDue();
    }

}
