package com.c.a.a.a.b;

/**
 * Listener 的抽象实现，onStatus 默认不做处理
 */
public abstract class BaseLogEntry implements Listener{
	/**
	 * @param key 键
	 * @param type 类型
	 * @param weight 权重
	 */
	public abstract void onValue( String key ,int type, double  weight);
	/**
	 * 状态变化，默认为空实现
	 * @param msg 消息
	 * @param state 状态
	 */
	@Override
	public void onStatus(String msg,int state){
		
	}
}
