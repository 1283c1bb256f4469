/*
 * Stand-in for the shared memory tables of the native launcher, through which the launcher and its
 * management console see what every thread of a node is doing. Here the table is kept in this JVM:
 * a fixed number of slots, each holding what the node last stored for one thread.
 */
package com.sap.bc.proj.jstartup.sadm;

/**
 * The slot of one thread in the thread table. Values set are seen by the table on store(); close()
 * frees the slot.
 */
public class ShmThread {

	/** The number of slots of the thread table. */
	private static final int SLOTS = 4096;
	private static final ShmThread[] TABLE = new ShmThread[SLOTS];
	private static int used;

	private final int slot;
	private boolean closed;
	private String className;
	private String poolName;
	private String subtaskName;
	private String taskName;
	private long taskTime;
	private String threadName;
	private long updateTime;
	private String userName;
	private int state;

	public ShmThread() throws ShmException {
		this(null);
	}

	/** The callback is the launcher's; this table does not call back. */
	public ShmThread(Object callback) throws ShmException {
		synchronized (TABLE) {
			int free = -1;
			for (int i = 0; i < SLOTS; i++) {
				if (TABLE[i] == null) {
					free = i;
					break;
				}
			}
			if (free < 0) {
				throw new ShmNoMemoryException("No free slot in the thread table",
						new ShmTableInfo(ShmTableInfo.TYPE_THREAD, SLOTS, used));
			}
			TABLE[free] = this;
			used++;
			slot = free;
		}
		updateTime = System.currentTimeMillis();
	}

	/** Frees the slot; the values stay readable on this object. */
	public void close() throws ShmException {
		synchronized (TABLE) {
			if (closed) {
				throw new ShmException("Slot " + slot + " of the thread table is already closed");
			}
			TABLE[slot] = null;
			used--;
			closed = true;
		}
	}

	public synchronized boolean isClosed() {
		return closed;
	}

	/** Publishes the values set so far. */
	public synchronized void store() throws ShmException {
		if (closed) {
			throw new ShmException("Slot " + slot + " of the thread table is closed");
		}
		updateTime = System.currentTimeMillis();
	}

	/** Empties the values of the slot. */
	public synchronized void clean() throws ShmException {
		if (closed) {
			throw new ShmException("Slot " + slot + " of the thread table is closed");
		}
		className = null;
		poolName = null;
		subtaskName = null;
		taskName = null;
		taskTime = 0;
		threadName = null;
		userName = null;
		state = 0;
	}

	public synchronized String getClassName() {
		return className;
	}

	public synchronized void setClassName(String className) {
		this.className = className;
	}

	public synchronized String getPoolName() {
		return poolName;
	}

	public synchronized void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	public synchronized String getSubtaskName() {
		return subtaskName;
	}

	public synchronized void setSubtaskName(String subtaskName) {
		this.subtaskName = subtaskName;
	}

	public synchronized String getTaskName() {
		return taskName;
	}

	public synchronized void setTaskName(String taskName) {
		this.taskName = taskName;
		this.taskTime = System.currentTimeMillis();
	}

	public synchronized long getTaskTime() {
		return taskTime;
	}

	public synchronized String getThreadName() {
		return threadName;
	}

	public synchronized void setThreadName(String threadName) {
		this.threadName = threadName;
	}

	public synchronized long getUpdateTime() {
		return updateTime;
	}

	public synchronized String getUserName() {
		return userName;
	}

	public synchronized void setUserName(String userName) {
		this.userName = userName;
	}

	public synchronized int getState() {
		return state;
	}

	public synchronized void setState(int state) {
		this.state = state;
	}
}
