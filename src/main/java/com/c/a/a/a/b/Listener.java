package com.c.a.a.a.b;

import android.os.Bundle;

/**
 * 回调接口。
 */
public interface Listener {
		
	/**
	 * @param key 键
	 * @param b 回调信息
	 */
	void onPayload(String key, Bundle b);
	/**
	 * 错误回调
	 * @param error 错误对象
	 */
	void onFailure(SdkException error);

	/**
	 * 状态变化
	 * @param msg 消息
	 * @param state 状态
	 */
	void onStatus(String msg, int state);
}
