/*
 * Holds two lazily created BoundedExecutor instances, each with three threads and a three-second
 * keep-alive; the downloader queues its pool tasks on the primary one.
 */
package com.jalnoren.download;

/**
 * 下载使用的线程池
 */
public class ThreadPools {

	private static BoundedExecutor primaryPool;
	private static BoundedExecutor secondaryPool;

	public static BoundedExecutor getPrimaryPool() {
		if (primaryPool == null) {
			synchronized (ThreadPools.class) {
				if (primaryPool == null) {
					primaryPool = new BoundedExecutor(3, 3, 3000);
				}
			}
		}
		return primaryPool;
	}

	public static BoundedExecutor getSecondaryPool() {
		if (secondaryPool == null) {
			synchronized (ThreadPools.class) {
				if (secondaryPool == null) {
					secondaryPool = new BoundedExecutor(3, 3, 3000);
				}
			}
		}
		return secondaryPool;
	}

}
