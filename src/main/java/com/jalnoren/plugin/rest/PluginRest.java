/*
 * Opens RestActivity over the current activity and passes the rest ad's data as an extra;
 * RestActivity shows plain text when that extra is empty.
 */
package com.jalnoren.plugin.rest;

import android.content.Intent;

import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.pluginbridge.PluginJalnorenAdBridge;

/**
 * 休息插件：显示休息提醒界面，有休息广告（第10类）时用它的背景和音效
 */
public class PluginRest extends BasePlugin {

    public void showRest() {
        activity.startActivity(new Intent(activity, RestActivity.class)
                .putExtra(RestActivity.EXTRA_AD, PluginJalnorenAdBridge.getAdData(10)));
    }
}
