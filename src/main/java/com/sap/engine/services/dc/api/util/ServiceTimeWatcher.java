package com.sap.engine.services.dc.api.util;

/**
 * Measures how long an operation of the deploy API takes: the time since it started (total) and
 * since the elapsed time was last cleared. Each watcher has its own id, so that the log lines of
 * one operation can be told from those of another.
 */
public final class ServiceTimeWatcher {

	private static long lastId = 0;

	private final long id;

	private final long start;

	private long elapsedStart;

	public ServiceTimeWatcher() {
		synchronized (ServiceTimeWatcher.class) {
			this.id = ++lastId;
		}
		this.start = System.currentTimeMillis();
		this.elapsedStart = this.start;
	}

	public long getId() {
		return this.id;
	}

	/**
	 * Starts the elapsed time anew.
	 */
	public void clearElapsed() {
		this.elapsedStart = System.currentTimeMillis();
	}

	/**
	 * The time since the watcher was made or its elapsed time was cleared, e.g. "250 ms".
	 */
	public String getElapsedTimeAsString() {
		return (System.currentTimeMillis() - this.elapsedStart) + " ms";
	}

	/**
	 * The time since the watcher was made, e.g. "1200 ms".
	 */
	public String getTotalElapsedTimeAsString() {
		return (System.currentTimeMillis() - this.start) + " ms";
	}
}
