/*
 * Serves as the box plugin's hook into the host lifecycle. onCreate initializes the BoxAppManager
 * singleton, and openLocalBox starts LocalBoxActivity from the host's current activity. The
 * remaining public methods forward straight to that same singleton, so it is the only state they
 * share. The other lifecycle callbacks do nothing.
 */
package com.jalnoren.plugin.babybusbox;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.plugin.babybusbox.act.LocalBoxActivity;
import com.jalnoren.plugin.babybusbox.c.BoxAppManager;
import com.jalnoren.util.AppUtil;

/**
 * 插件：宝宝巴士盒子
 */
public class PluginJalnorenBox extends LifecycleBase {

    public static final String TAG = "巴士车盒子 = ";
    /**
     * ENJOY_NUM and ENJOY_LIST_SIZE are compile-time constants, so the values 4 and 22 are inlined
     * into callers, and every caller must be recompiled after a change.
     */
    public static final int ENJOY_NUM = 4;
    public static final int ENJOY_LIST_SIZE = 22;
    public static final String KEY_ICON = "ICON";
    public static final String KEY_ENJOY = "RUN_APP_ENJOY";
    public static final String ICON_File_NAME = "ilist";
    public static final String ENJOY_File_NAME = "elist";

    @Override
    public void onCreate() {
        BoxAppManager.getInstance().init();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * 打开本地盒子
     */
    public void openLocalBox() {
        // Taps are debounced: the activity opens only when AppUtil.isWithinInterval returns false
        // for this timestamp, and lastClickTime is updated only on that path.
        long tempTime = System.currentTimeMillis();
        if (!AppUtil.isWithinInterval(tempTime)) {
            App.get().lastClickTime = tempTime;
            Intent i = new Intent(App.get().curActivity,
                    LocalBoxActivity.class);
            App.get().curActivity.startActivity(i);
            // This call must come right after startActivity so that fade_in animates the incoming
            // screen and fade_out the outgoing one.
            App.get().curActivity.overridePendingTransition(
                    ResourceIds.AnimIds.fade_in, ResourceIds.AnimIds.fade_out);
        }
    }

    /**
     * BoxState is an inner class without static, but its fields are constants, so it is read as
     * PluginJalnorenBox.BoxState.STATE_READY without needing an instance.
     */
    public class BoxState {
        public static final int STATE_IDLE = 0;
        public static final int STATE_LOADING = 1;
        public static final int STATE_READY = 2;
        public static final int STATE_ERROR = 3;
    }

    /**
     * 获取本地存储的卸载软件列表
     */
    public String getUninstallApkData() {
        return BoxAppManager.getInstance().getLocalApkJson();
    }


    /**
     * @return 是否打开本地盒子
     */
    public boolean isOpenLocalBox() {
        // The true or false result comes entirely from BoxAppManager.decideLaunchMode.
        return BoxAppManager.getInstance().decideLaunchMode();
    }


    /**
     * 请求图标库
     */
    public void requestIconLib() {
        BoxAppManager.getInstance().fetchIconList();
    }


}
