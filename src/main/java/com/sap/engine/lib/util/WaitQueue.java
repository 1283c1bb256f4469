package com.sap.engine.lib.util;

/**
 * Bounded first-in first-out queue shared between threads: taking from an empty queue
 * waits for an element, putting into a full queue (<code>limit</code> elements) waits for
 * room. All operations synchronize on the queue.
 */
public class WaitQueue extends AbstractDataStructure {

	static final long serialVersionUID = 1L;

	protected java.util.LinkedList list = new java.util.LinkedList();

	protected int limit;

	private int waitingDequeue = 0;

	private int waitingEnqueue = 0;

	public WaitQueue() {
		this(Integer.MAX_VALUE);
	}

	public WaitQueue(int limit) {
		this.limit = limit;
	}

	public synchronized int getLimit() {
		return limit;
	}

	/**
	 * Changes the limit; threads waiting for room are woken to check it again.
	 */
	public synchronized void setLimit(int limit) {
		this.limit = limit;
		notifyAll();
	}

	/**
	 * Number of threads waiting in a dequeue call for an element.
	 */
	public synchronized int getWaitingDequeueThreadsCount() {
		return waitingDequeue;
	}

	/**
	 * Number of threads waiting in an enqueue call for room.
	 */
	public synchronized int getWaitingEnqueueThreadsCount() {
		return waitingEnqueue;
	}

	private void put(Object element) {
		list.addLast(element);
		notifyAll();
	}

	/**
	 * Adds the element, waiting as long as the queue is full. Returns <code>false</code>
	 * (element not added) if the thread is interrupted while waiting; the interrupt
	 * status is kept.
	 */
	public synchronized boolean enqueue(Object element) {
		try {
			return enqueue(element, 0);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	/**
	 * Adds the element, waiting at most <code>timeout</code> ms (0: without limit) while the
	 * queue is full. Returns <code>false</code> if there was no room in time.
	 */
	public synchronized boolean enqueue(Object element, long timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		while (list.size() >= limit) {
			long wait = 0;
			if (timeout > 0) {
				wait = end - System.currentTimeMillis();
				if (wait <= 0) {
					return false;
				}
			}
			waitingEnqueue++;
			try {
				wait(wait);
			} finally {
				waitingEnqueue--;
			}
		}
		put(element);
		return true;
	}

	/**
	 * Adds the element if the queue is not full; returns whether it did.
	 */
	public synchronized boolean enqueueNoWait(Object element) {
		if (list.size() >= limit) {
			return false;
		}
		put(element);
		return true;
	}

	/**
	 * Removes and returns the oldest element, waiting as long as the queue is empty.
	 * Returns <code>null</code> if the thread is interrupted while waiting; the interrupt
	 * status is kept.
	 */
	public synchronized Object dequeue() {
		try {
			return dequeue(0);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}

	/**
	 * Removes and returns the oldest element, waiting at most <code>timeout</code> ms
	 * (0: without limit) while the queue is empty. Returns <code>null</code> if none came in time.
	 */
	public synchronized Object dequeue(long timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		while (list.isEmpty()) {
			long wait = 0;
			if (timeout > 0) {
				wait = end - System.currentTimeMillis();
				if (wait <= 0) {
					return null;
				}
			}
			waitingDequeue++;
			try {
				wait(wait);
			} finally {
				waitingDequeue--;
			}
		}
		Object element = list.removeFirst();
		notifyAll();
		return element;
	}

	public synchronized boolean remove(Object element) {
		boolean removed = list.remove(element);
		if (removed) {
			notifyAll();
		}
		return removed;
	}

	public synchronized int size() {
		return list.size();
	}

	public synchronized boolean isEmpty() {
		return list.isEmpty();
	}

	public synchronized void clear() {
		list.clear();
		notifyAll();
	}

	public synchronized Object[] toArray() {
		return list.toArray();
	}

	public synchronized Object clone() {
		WaitQueue result = (WaitQueue) super.clone();
		result.list = (java.util.LinkedList) list.clone();
		return result;
	}
}
