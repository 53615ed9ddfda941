/*
 * Base class for components tied to the current Activity. The constructor takes App's current
 * activity, subclasses implement the lifecycle callbacks, and the screen, call-state and other
 * hooks do nothing by default. Callers should use onExResume and onExPause, because these wrappers
 * remember the last state and drop a repeated resume or pause. canDo is a 500 ms throttle whose
 * timestamp is kept on App.
 */
package com.jalnoren.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;

/**
 * 生命周期基类
 *
 */
public abstract class LifecycleBase {

    /** 当前生命周期状态，避免重复调用 */
    private int lifecycleState;
    /**
     * lifecycleState starts at 0, so whichever of onExResume or onExPause is called first always
     * runs.
     */
    public static final int STATUS_ON_RESUME = 1;
    public static final int STATUS_ON_PAUSE = 2;

    protected Activity activity;

    public LifecycleBase() {
        // Captures whichever activity is current at construction time.
        this.activity = App.get().curActivity;
    }

    public abstract void onCreate();

    public abstract void onActivityResult(final int requestCode, final int resultCode,
        final Intent data);

    /**
     * 仅在当前状态不是resume时调用onResume，避免重复调用
     */
    public void onExResume() {
        if (lifecycleState != STATUS_ON_RESUME) {
            onResume();
            // The state is set only after onResume returns, so if onResume throws, a later call
            // tries again.
            lifecycleState = STATUS_ON_RESUME;
        }
    }
    protected abstract void onResume();

    /**
     * 仅在当前状态不是pause时调用onPause，避免重复调用
     */
    public void onExPause() {
        if (lifecycleState != STATUS_ON_PAUSE) {
            onPause();
            lifecycleState = STATUS_ON_PAUSE;
        }
    }
    protected abstract void onPause();

    public abstract void onStop();

    public abstract void onDestory();

    public void onWelcomeScene() {
    }

    public abstract void onFinish();

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {

    }

    /**
     * 距上次成功调用不足500毫秒时返回false，防止重复操作
     */
    public static boolean canDo() {
        long currentTimeMillis = System.currentTimeMillis();
        // lastDoTime is shared by all callers. For example, calls at t=1000 and t=1300 return true
        // and then false; a call at t=1500 returns true, because 500 is not less than 500.
        if (currentTimeMillis - App.get().lastDoTime < 500) {
            return false;
        }
        // Only successful calls move the timestamp, so rejected calls do not lengthen the wait.
        App.get().lastDoTime = currentTimeMillis;
        return true;
    }

    public void onActionScreenOn() {

    }

    public void onActionScreenOff() {

    }

    public void onActionUserPresent() {

    }

    public void onCallStateIdle() {

    }

    public void onCallStateOffHook() {

    }

    public void onCallStateRinging() {

    }

    public void onKeyChainInit() {

    }
}
