package com.sap.engine.lib.util.concurrent;

/**
 * Mutual exclusion lock (not reentrant) where threads that ask with priority get the
 * lock before threads waiting in a plain {@link #acquire()}.
 */
public class PriorityMutex {

	private boolean locked = false;

	private int priorityWaiting = 0;

	/**
	 * Waits until the lock is free and no thread asks for it with priority, then takes it.
	 */
	public synchronized void acquire() throws InterruptedException {
		while (locked || priorityWaiting > 0) {
			wait();
		}
		locked = true;
	}

	/**
	 * Waits until the lock is free, then takes it ahead of plain waiters.
	 */
	public synchronized void acquireWithPriority() throws InterruptedException {
		priorityWaiting++;
		try {
			while (locked) {
				wait();
			}
		} finally {
			priorityWaiting--;
		}
		locked = true;
	}

	public synchronized void release() {
		locked = false;
		notifyAll();
	}
}
