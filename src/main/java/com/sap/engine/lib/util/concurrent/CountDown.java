package com.sap.engine.lib.util.concurrent;

/**
 * A latch that opens after a given number of {@link #release()} calls: {@link #acquire()}
 * waits until then, and once open every acquire passes at once.
 */
public class CountDown {

	private int count;

	public CountDown(int count) {
		this.count = count;
	}

	/**
	 * Counts one release; the release that reaches zero wakes all waiting threads.
	 */
	public synchronized void release() {
		if (count > 0) {
			count--;
			if (count == 0) {
				notifyAll();
			}
		}
	}

	/**
	 * Waits until all releases have been counted.
	 */
	public synchronized void acquire() throws InterruptedException {
		while (count > 0) {
			wait();
		}
	}

	/**
	 * Waits at most <code>timeout</code> ms until all releases have been counted; returns
	 * whether they were.
	 */
	public synchronized boolean attempt(long timeout) throws InterruptedException {
		if (count <= 0) {
			return true;
		}
		if (timeout <= 0) {
			return false;
		}
		long end = System.currentTimeMillis() + timeout;
		long wait = timeout;
		while (count > 0) {
			if (wait <= 0) {
				return false;
			}
			wait(wait);
			wait = end - System.currentTimeMillis();
		}
		return true;
	}
}
