/*
 * Base class for plugins driven by the host activity's lifecycle. setActivity supplies the
 * activity that subclasses use as mActivity. onExResume and onExPause wrap the abstract onResume
 * and onPause so that back-to-back calls of the same kind reach the plugin only once. The
 * broadcast and call-state hooks are empty by default, so subclasses override only the ones they
 * need.
 */
package com.jalnoren.plugins;

import android.app.Activity;
import android.content.Intent;

/**
 * 插件抽象类
 */
public abstract class BBPlugin {

    protected Activity mActivity;

    public static final int STATUS_ON_RESUME = 1;
    public static final int STATUS_ON_PAUSE = 2;
    //状态
    private int status;

    public void setActivity(Activity act) {
        mActivity = act;
    }

    //创建
    public abstract void onCreate();

    //继续resume
    public void onExResume() {
        // status starts at 0, so the first resume or pause always runs; e.g. resume, resume, pause
        // calls onResume once and then onPause.
        if (status != STATUS_ON_RESUME) {
            onResume();
            status = STATUS_ON_RESUME;
        }
    }

    //继续的时候调用
    protected abstract void onResume();

    //onExPause
    public void onExPause() {
        if (status != STATUS_ON_PAUSE) {
            onPause();
            status = STATUS_ON_PAUSE;
        }
    }

    //暂停的时候调用
    protected abstract void onPause();

    //onStop
    public abstract void onStop();

    //销毁的时候调用
    public abstract void onDestory();

    //Activity回调onActivityResult的时候执行
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    // Activity finish的时候调用
    public abstract void onFinish();

    /**
     * 系统广播调用start
     */
    public void onActionScreenOff() {
    }

    public void onActionScreenOn() {
    }

    //onActionUserPresent
    public void onActionUserPresent() {
    }

    //onCallStateIdle
    public void onCallStateIdle() {
    }

    //onCallStateOffHook
    public void onCallStateOffHook() {
    }

    //onCallStateRinging
    public void onCallStateRinging() {
    }

    /**
     * end
     */
}
