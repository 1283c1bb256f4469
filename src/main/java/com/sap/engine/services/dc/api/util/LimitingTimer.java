package com.sap.engine.services.dc.api.util;

/**
 * Lets something happen at most once per interval, e.g. a log line while waiting in a loop.
 */
public final class LimitingTimer {

	private final long interval;

	private long last;

	/**
	 * @param interval the interval in milliseconds
	 */
	public LimitingTimer(long interval) {
		this.interval = interval;
		this.last = System.currentTimeMillis();
	}

	/**
	 * Whether the interval has passed since the timer was made or last rolled; if so, the next
	 * interval starts now.
	 */
	public boolean roll() {
		long now = System.currentTimeMillis();
		if (now - this.last < this.interval) {
			return false;
		}
		this.last = now;
		return true;
	}
}
