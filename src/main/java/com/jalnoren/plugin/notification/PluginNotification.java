package com.jalnoren.plugin.notification;

import android.content.Intent;

import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.plugin.notification.push.WelcomePushManager;

/**
 * 插件：欢迎推送通知
 */
public class PluginNotification extends LifecycleBase {

    public void createNotification() {
        WelcomePushManager.getInstance().pushWelcomeIfDue();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onFinish() {
    }
}
