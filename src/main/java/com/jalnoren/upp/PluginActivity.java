/*
 * Wires plugins, analytics and managers into the activity lifecycle. onCreate first runs the
 * framework setup, then starts Umeng game and app analytics. It then creates the plugins listed in
 * the metadata by reflection and dispatches create to PluginRegistry. Last, it starts the managers
 * that the u3d flag and the channel select. Every later lifecycle callback is forwarded to the
 * BBPluginManager plugins and then to PluginRegistry, before the matching super call. Screen and
 * call events pause or resume the same plugins.
 */
package com.jalnoren.upp;

import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.ad.ShareKeyManager;
import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.GoogleAdManager;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.util.ReflectionHelper;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Set;

/**
 * 插件Activity，插件的注册和生命周期都在这里调用
 */
public class PluginActivity extends FrameworkActivity {

    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so App.mainActivity is set before the plugins below read it.
        super.onCreate(savedInstanceState);

        UMGameAgent.initUnity(this);//友盟游戏统计

        BBUmengAnalytics.get().init();

        // Plugins from metadata are created before PluginRegistry dispatches create, and the
        // managers start last.
        initPlugins();
        PluginRegistry.getInstance().dispatchCreate();
        initManagers();
    }

    protected void onResume() {
        // Analytics and plugins resume before super.onResume; in onPause they are paused before
        // super.onPause, which then restores the screen timeout on channel A005.
        BBUmengAnalytics.get().onResume();
        resumePlugins();
        super.onResume();
    }

    protected void onPause() {
        BBUmengAnalytics.get().onPause();
        pausePlugins();
        super.onPause();
    }

    @Override
    protected void onStop() {
        stopPlugins();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        destoryPlugins();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResultPlugins(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        finishPlugins();
        super.finish();
    }


    //系统出现锁屏、电话中断等情况调用
    protected void onActionScreenOff() {
        // Screen off and an incoming ring pause the plugins; user present and call idle resume
        // them; screen on and off-hook only pass through to super.
        pausePlugins();
        super.onActionScreenOff();
    }

    protected void onActionScreenOn() {
        super.onActionScreenOn();
    }

    //处于界面位于锁屏而被恢复时
    protected void onActionUserPresent() {
        resumePlugins();
        super.onActionUserPresent();
    }

    //通话结束时调用
    protected void onCallStateIdle() {
        resumePlugins();
        super.onCallStateIdle();
    }

    //通话接通时调用
    protected void onCallStateOffHook() {
        super.onCallStateOffHook();
    }

    //有人打电话时候调用
    protected void onCallStateRinging() {
        pausePlugins();
        super.onCallStateRinging();
    }
    //end

    /**
     * 根据是否为u3d初始化功能管理类
     */
    private void initManagers() {

        // The u3d flag picks initManagers43d; both paths skip the token and new managers on
        // channel A005.
        if (App.get().u3d) {
            initManagers43d();
        } else {
            initManagers42d();
        }

    }

    /**
     * 初始化功能管理类
     */
    private void initManagers42d() {

        // In the 2d path the Google native manager starts only on A005; other channels get the
        // token managers but not that one.
        if (!"A005".equals(App.get().channel)) {
            TokenManager.get().startUp();
            startNewManagers();
        } else {
            if ("native".equals(App.get().METADATA.getString(Const.GOOGLE_AD_TYPE))) {
                GoogleAdManager.get().startUp();
            }
        }
    }

    /**
     * 初始化功能管理类
     */
    private void initManagers43d() {
        if (!"A005".equals(App.get().channel)) {
            TokenManager.get().startUp();
            startNewManagers();
        }

        // In the u3d path the Google native manager starts on any channel when the ad type
        // metadata is native.
        if ("native".equals(App.get().METADATA.getString(Const.GOOGLE_AD_TYPE))) {
            GoogleAdManager.get().startUp();
        }
    }

    /**
     * 新版本的token握手（之后刷新远程配置）、分享KEY和第三方广告设置
     */
    private void startNewManagers() {
        // Fully qualified because the imported TokenManager is the one in com.jalnoren.managers.
        com.jalnoren.ad.TokenManager.getInstance().init();
        ShareKeyManager.getInstance().fetchShareKeys();
        ThirdPartyAdManager.get().startUp();
    }

    /**
     * 注册生命周期及事件回调
     */
    private void initPlugins() {
        // Each metadata key that starts with plugin_ holds the class name of a BBPlugin to create;
        // the key set's iteration order sets the creation order.
        Set<String> sets = App.get().METADATA.keySet();
        for (String key : sets) {
            if (key.startsWith("plugin_")) {
                // A plugin that fails to load, cast or run onCreate is logged and skipped, and it
                // is never registered because register comes after onCreate; the other plugins
                // still load.
                try {
                    String clazz = App.get().METADATA.getString(key);
                    BBPlugin plugin = (BBPlugin) ReflectionHelper.newInstance(clazz);
                    // setActivity must come before onCreate because plugins such as PluginVungle
                    // use mActivity inside onCreate.
                    plugin.setActivity(this);
                    plugin.onCreate();
                    BBPluginManager.get().register(clazz, plugin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 插件调用resume
     */
    private void resumePlugins() {
        // Each lifecycle event goes first to the BBPluginManager plugins and then to
        // PluginRegistry.
        BBPluginManager.get().onResume();
        PluginRegistry.getInstance().dispatchResume();
    }

    /**
     * 暂停插件
     */
    private void pausePlugins() {

        BBPluginManager.get().onPause();
        PluginRegistry.getInstance().dispatchPause();
    }

    /**
     * 停止插件的调用
     */
    private void stopPlugins() {
        BBPluginManager.get().onStop();
        PluginRegistry.getInstance().dispatchStop();
    }

    /**
     * 删除插件
     */
    private void destoryPlugins() {
        BBPluginManager.get().onDestory();
        PluginRegistry.getInstance().dispatchDestroy();
    }

    /**
     * 插件回调事件
     */
    private void onActivityResultPlugins(int requestCode, int resultCode, Intent data) {
        BBPluginManager.get().onActivityResult(requestCode, resultCode, data);
        PluginRegistry.getInstance().dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * finsh时候调用的插件
     */
    private void finishPlugins() {
        BBPluginManager.get().onFinish();
        PluginRegistry.getInstance().dispatchFinish();
    }

}
