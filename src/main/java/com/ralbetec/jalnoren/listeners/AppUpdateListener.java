/*
 * Single-method callback, so it can also be given as a lambda.
 */
package com.ralbetec.jalnoren.listeners;

/**
 * 检查更新的结果：有更新时为下载地址，否则为""
 */
public interface AppUpdateListener {
    void onCheckComplete(String url);
}
