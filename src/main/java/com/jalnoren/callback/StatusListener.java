package com.jalnoren.callback;

/**
 * 状态回调接口：开始、成功、出错、取消
 */
public interface StatusListener {
    /** 开始 */
    void onStart();

    /** 成功 */
    void onSuccess();

    /** 出错 */
    void onError();

    /** 取消 */
    void onCancel();
}
