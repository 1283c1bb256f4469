package com.sap.engine.lib.util.concurrent;

/**
 * Counting semaphore: {@link #acquire()} takes a permit, waiting while there is none;
 * {@link #release()} gives one back.
 */
public class Semaphore {

	private long permits;

	public Semaphore(long initialPermits) {
		this.permits = initialPermits;
	}

	public synchronized void acquire() throws InterruptedException {
		while (permits <= 0) {
			wait();
		}
		permits--;
	}

	public synchronized void release() {
		permits++;
		notify();
	}

	/**
	 * The number of permits available now.
	 */
	public synchronized long permits() {
		return permits;
	}
}
