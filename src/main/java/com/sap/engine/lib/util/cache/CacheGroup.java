package com.sap.engine.lib.util.cache;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

/**
 * Collects the weakly kept values of one or more {@link Cache}s after the garbage
 * collector has taken them: the entry is removed from its cache and the cache's listeners
 * are told. Run as a thread, the group alone does this, as soon as a value is collected, so
 * that no listener runs in a caller of another cache of the group, which may hold the lock
 * the listener takes; the caches of a group without a thread do it themselves on each access.
 */
public class CacheGroup implements Runnable {

	private static final long POLL_TIMEOUT = 1000L;

	final ReferenceQueue queue = new ReferenceQueue();

	private volatile boolean stopped = false;

	private volatile boolean running = false;

	/**
	 * Handles the collected values until {@link #stop()} is called, also when that was before
	 * the thread began.
	 */
	public void run() {
		running = true;
		try {
			while (!stopped) {
				Reference ref = queue.remove(POLL_TIMEOUT);
				if (ref != null) {
					collected(ref);
				}
			}
		} catch (InterruptedException e) {
			return;
		} finally {
			running = false;
		}
	}

	/**
	 * Ends {@link #run()} within a second.
	 */
	public void stop() {
		stopped = true;
	}

	/**
	 * Handles the values collected so far, without waiting, unless the group's thread does.
	 */
	void expunge() {
		if (running) {
			return;
		}
		Reference ref;
		while ((ref = queue.poll()) != null) {
			collected(ref);
		}
	}

	private void collected(Reference ref) {
		if (ref instanceof Cache.WeakEntry) {
			Cache.WeakEntry entry = (Cache.WeakEntry) ref;
			entry.owner().collected(entry);
		}
	}
}
