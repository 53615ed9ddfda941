/*
 * Static session counters: init stamps the start time and adds one to a launch count persisted
 * under play_session_count.
 */
package com.jalnoren.analytics;

import com.jalnoren.util.SharedPrefs;

/**
 * 游戏会话统计：本次会话开始时间和启动次数
 */
public class PlaySessionStats {
    public static long startTime;
    public static int sessionCount;

    public static void init() {
        startTime = System.currentTimeMillis();
        // The stored count defaults to 0, so the first launch records 1.
        sessionCount = SharedPrefs.getInt("play_session_count", 0) + 1;
        SharedPrefs.putInt("play_session_count", sessionCount);
    }
}
