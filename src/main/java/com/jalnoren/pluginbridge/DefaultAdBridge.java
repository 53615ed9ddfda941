/*
 * Through NativeBridge, sends the engine either a default ad as JSON or a notice that there is
 * none, both under DEFAULT_SHUTDOWN.
 */
package com.jalnoren.pluginbridge;

import com.jalnoren.ad.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知引擎显示默认退屏广告（与退屏广告数据同一格式），或没有可显示的默认广告
 */
public class DefaultAdBridge extends PluginBridge {

    public static void showAd(String image, String openUrl, String appKey, String appName, String key,
                              int openType, int mediaType) {
        try {
            // openType and mediaType are stored as strings; if building the JSON fails, nothing is
            // sent.
            JSONObject json = new JSONObject().put("appImagePath", image).put("appLink", openUrl)
                    .put("appKey", appKey).put("appName", appName).put("adID", key)
                    .put("openType", "" + openType).put("mediatype", "" + mediaType);
            NativeBridge.sendMessage("SHOW_DEFAULT_AD", "DEFAULT_SHUTDOWN", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showNoData() {
        NativeBridge.sendMessage("NO_DEFAULT_AD", "DEFAULT_SHUTDOWN", "");
    }
}
