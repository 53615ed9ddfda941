/*
 * Gives one of two outcomes of an unzip; neither carries any detail.
 */
package com.jalnoren.plugin.babybusbox.a;

/**
 * 解压回调
 */
public interface UnzipCallback {
    void onSuccess();

    void onFailure();
}
