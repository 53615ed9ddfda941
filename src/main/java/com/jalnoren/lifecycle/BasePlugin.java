/*
 * No-op base for plugins: every lifecycle callback inherited from LifecycleBase has an empty body,
 * so a subclass overrides only the ones it needs; onResume and onPause stay protected.
 */
package com.jalnoren.lifecycle;

import android.content.Intent;

/**
 * 空实现的插件基类：插件只覆写用到的生命周期方法
 */
public abstract class BasePlugin extends LifecycleBase {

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
