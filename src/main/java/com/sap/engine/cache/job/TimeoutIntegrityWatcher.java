package com.sap.engine.cache.job;

/**
 * The clock of the timeout manager: milliseconds that only go forward, so that a change of the
 * system clock neither fires the queued timeouts early nor holds them back. The cheap reading
 * gives the time of the last reading (sync takes a new one), for callers that only need an order,
 * such as the access times of the LRU eviction policy.
 */
final class TimeoutIntegrityWatcher {

	private final long base = System.currentTimeMillis() - System.nanoTime() / 1000000L;
	private volatile long last;

	/**
	 * @param queue the queue whose call times this clock gives
	 */
	TimeoutIntegrityWatcher(final PriorityQueue queue) {
		sync();
	}

	long getCurrentTimeMillis() {
		long now = base + System.nanoTime() / 1000000L;
		last = now;
		return now;
	}

	long getCurrentTimeMillisCheap() {
		return last;
	}

	void sync() {
		getCurrentTimeMillis();
	}
}
