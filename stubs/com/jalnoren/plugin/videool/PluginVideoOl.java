/* Stand-in for the iQiyi online video plugin. */
package com.jalnoren.plugin.videool;

import com.jalnoren.lifecycle.BasePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the iQiyi video plugin: no iQiyi app or SDK, it records the calls in
 * {@link #calls}.
 */
public class PluginVideoOl extends BasePlugin {

    public static final List<String> calls = new ArrayList<String>();

    public void playVideoList(String a, String b, String c, String d, String e) {
        calls.add("list " + a + " " + b + " " + c + " " + d + " " + e);
    }

    public static void playIqiyiVideo() {
        calls.add("iqiyi");
    }
}
