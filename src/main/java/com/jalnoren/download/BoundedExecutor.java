/*
 * Wraps a ThreadPoolExecutor that is built only on the first execute call, so a pool that never
 * runs a task starts no threads. Tasks wait in an unbounded queue, which means the executor never
 * grows past corePoolSize. remove and clearQueue do nothing before the first execute.
 */
package com.jalnoren.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 固定线程数的线程池，首次执行任务时创建
 */
public class BoundedExecutor {
	/**
	 * Null until getExecutor first runs; execute, remove and clearQueue read it without taking the
	 * lock.
	 */
	ThreadPoolExecutor executor;
	int corePoolSize;
	int maxPoolSize;
	long keepAliveMillis;

	public BoundedExecutor(int corePoolSize, int maxPoolSize, long keepAliveMillis) {
		this.corePoolSize = corePoolSize;
		this.maxPoolSize = maxPoolSize;
		this.keepAliveMillis = keepAliveMillis;
	}

	private ThreadPoolExecutor getExecutor() {
		if (executor == null) {
			// Double-checked creation, so two threads calling execute at the same moment still
			// build only one executor.
			synchronized (BoundedExecutor.class) {
				if (executor == null) {
					BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
					ThreadFactory factory = Executors.defaultThreadFactory();
					RejectedExecutionHandler handler = new ThreadPoolExecutor.AbortPolicy();
					executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveMillis, TimeUnit.MILLISECONDS, queue, factory, handler);
				}
			}
		}
		return executor;
	}

	/**
	 * 执行任务
	 */
	public void execute(Runnable command) {
		getExecutor();
		executor.execute(command);
	}

	public void remove(Runnable command) {
		if (executor != null) {
			executor.remove(command);
		}
	}

	/**
	 * 清空缓存队列
	 */
	public void clearQueue() {
		if (executor != null) {
			// Drops only tasks still waiting in the queue, and tasks already running keep going.
			// LinkedBlockingQueue's iterator allows removal during iteration.
			for (Object runable : executor.getQueue()) {
				executor.remove((Runnable) runable);
			}
		}
	}

}
