/*
 * Callback that delivers results as a Bundle and failures as an SdkException.
 */
package com.c.a.a.a.b;

import android.os.Bundle;

/**
 * 回调接口：数据与错误均通过此接口通知
 */
public interface Callback2 {
	void onData(Bundle b);
	void onError(SdkException error);
}
