/*
 * Runs one background thread that calls registered timeout listeners when their time is due, once
 * or repeatedly, on a shared clock. Each listener's TimeoutNode is kept both in a map, for lookup
 * by listener, and in a time-ordered queue read by the thread. Every change to either one happens
 * under synchronousLock. Changes that the queue reports as true wake the waiting thread. The
 * thread takes due nodes off the queue, calls them outside the lock, then reinserts or drops each
 * one.
 */
package com.sap.engine.cache.job;

import com.sap.engine.cache.spi.policy.impl.AscendingCounter;
import com.sap.util.cache.log.CacheLocation;
import com.sap.util.cache.log.Logging;
import com.sap.util.cache.spi.storage.TimeoutListener;

import java.util.HashMap;
import java.util.Vector;

/**
 * Also acts as the cache's AscendingCounter, taking its values from the integrity watcher's clock.
 */
public final class TimeoutManagerImpl implements AscendingCounter, Runnable {

	private static final CacheLocation LOCATION = Logging.getLocation(TimeoutManagerImpl.class.getName());
	
	/**
	 * The single instance; creating it starts the eviction thread, so the thread is running as
	 * soon as this class is initialized.
	 */
	public static final TimeoutManagerImpl INSTANCE = new TimeoutManagerImpl();

	private static final String SYNCHRONOUS_THREAD_NAME = "CML Background Eviction";

	/**
	 * Holds every listener that is registered and not yet finished, including nodes taken off the
	 * queue while they run.
	 */
	private HashMap<TimeoutListener, TimeoutNode> synchronousMap;

	private PriorityQueue synchronousQueue;

	private final Object synchronousLock = new Object();

	private TimeoutIntegrityWatcher synchronousIntegrityWatcher;

	private TimeoutManagerImpl() {
		this.synchronousMap = new HashMap<TimeoutListener, TimeoutNode>();
		this.synchronousQueue = new PriorityQueue();
		// Instantiate cache time watcher
		this.synchronousIntegrityWatcher = new TimeoutIntegrityWatcher(this.synchronousQueue);
		// Instantiate cache evictor
		Thread thread = new Thread(this, SYNCHRONOUS_THREAD_NAME);
		thread.start();
	}

	public void registerSynchronousTimeoutListener(final TimeoutListener listener, final long delayTime, final long repeatTime) {
		this.registerSynchronous(listener, delayTime, repeatTime, 0L);
	}

	/**
	 * An occurrences value of 0 means the node repeats without limit.
	 */
	public void registerSynchronousTimeoutListener(final TimeoutListener listener, final long delayTime, final long repeatTime,
			final long occurrences) {
		this.registerSynchronous(listener, delayTime, repeatTime, occurrences);
	}

	private void registerSynchronous(final TimeoutListener listener, final long delayTime, final long repeatTime, final long occurrences) {
		// sanity checks
		TimeoutManagerImpl.checkForNullTimeoutListener(listener);
		// adapt
		synchronized (this.synchronousLock) {
			// A listener may hold only one node at a time, so registering it twice fails until it
			// is unregistered or finished.
			if (this.synchronousMap.containsKey(listener)) {
				throw new IllegalArgumentException("Listener already registered");
			}
			// The first call is due delayTime after the watcher's current time, for example 1000 +
			// 500 = 1500.
			final TimeoutNode node = new TimeoutNode(listener, delayTime, repeatTime, occurrences, this.synchronousIntegrityWatcher
					.getCurrentTimeMillis()
					+ delayTime);
			this.synchronousMap.put(listener, node);
			if (this.synchronousQueue.add(node)) {
				this.synchronousLock.notify();
			}
		}
	}
	
	public void unregisterSynchronousTimeoutListener(final TimeoutListener listener) {
		// sanity checks
		TimeoutManagerImpl.checkForNullTimeoutListener(listener);
		// adapt
		synchronized (this.synchronousLock) {
			final TimeoutNode node = this.synchronousMap.remove(listener);
			if (node != null) {
				// Setting the cancel flag also covers a node that is being run outside the queue,
				// so it is not reinserted afterwards.
				node.isCancel = true;
				if (node.queuePosition >= 0)
				if (this.synchronousQueue.remove(node)) {
					this.synchronousLock.notify();
				}
			}
		}
	}

	public void changeSynchronousRepeatTime(final TimeoutListener listener, final long repeatTime) {
		// sanity checks
		TimeoutManagerImpl.checkForNullTimeoutListener(listener);
		if (repeatTime <= 0L) {
			throw new IllegalArgumentException(
					"Cannot register listener; value of parameter [repeatTime] is negative");
		}
		// adapt
		synchronized (this.synchronousLock) {
			final TimeoutNode node = this.synchronousMap.get(listener);
			// alter only if the timeout is still registered
			if (node == null) {
				return;
			}
			// Only repeating nodes take the new interval, which applies from the next reschedule
			// on.
			if (node.repeat > 0L)
			node.repeat = repeatTime;
		}
	}
	
	public void changeSynchronousRepeatTime(final TimeoutListener listener, final long repeatTime, final long occurrences) {
		// sanity checks
		TimeoutManagerImpl.checkForNullTimeoutListener(listener);
		if (repeatTime <= 0L) {
			throw new IllegalArgumentException(
					"Cannot register listener; value of parameter [repeatTime] is negative");
		}
		if (occurrences < 0L) {
			throw new IllegalArgumentException(
					"Cannot register TimeoutListener; value of parameter occurrences is negative");
		}
		// adapt
		synchronized (this.synchronousLock) {
			final TimeoutNode node = this.synchronousMap.get(listener);
			// alter only if the timeout is still registered
			if (node == null) {
				return;
			}
			if (node.repeat > 0L) {
				node.repeat = repeatTime;
				node.occurrences = occurrences;
			}
		}
	}

	public void refreshSynchronousTimeout(final TimeoutListener listener) {
		// sanity checks
		TimeoutManagerImpl.checkForNullTimeoutListener(listener);
		// adapt
		synchronized (this.synchronousLock) {
			final TimeoutNode node = this.synchronousMap.get(listener);
			// refresh only if the timeout is still registered
			if (node == null) {
				return;
			}
			// A node that has already fired waits a full repeat interval, and one that has not
			// fired waits its initial delay. The wait is counted from now.
			node.nextCallTime = this.synchronousIntegrityWatcher.getCurrentTimeMillis() + ((node.repeatState) ? node.repeat : node.delay);
			// A node that is not queued, such as one being run, only gets the new time, and
			// rescheduling after the run overwrites it.
			if (node.queuePosition >= 0)
			if (this.synchronousQueue.recalculate(node)) {
				this.synchronousLock.notify();
			}
		}
	}

	public void run() {
		final Vector<TimeoutNode> timeoutTasks = new Vector<TimeoutNode>();
		long currentTime;
		TimeoutNode node;
		boolean check;
		long delayTime;
		while (true) {
			synchronized (this.synchronousLock) {
				try {
					while (this.synchronousQueue.isEmpty()) {
						// Registration and removal call notify, which ends this wait and the timed
						// wait below.
						this.synchronousLock.wait();
					}
					if ((node = this.synchronousQueue.getFirst()) != null) {
						currentTime = this.synchronousIntegrityWatcher.getCurrentTimeMillis();
						delayTime = node.nextCallTime - currentTime;
						if (delayTime > 0) {
							// Sleeps until the head is due, or until a change to the queue wakes
							// the thread to check the new head.
							this.synchronousLock.wait(delayTime);
						}
					}
					currentTime = this.synchronousIntegrityWatcher.getCurrentTimeMillis();
					while ((node = this.synchronousQueue.getFirst()) != null
							&& ((delayTime = node.nextCallTime - currentTime) <= 0)) {
						this.synchronousQueue.removeFirst();
						// When check returns false the listener is not called, and the node is
						// rescheduled or dropped as if it had run.
						check = node.check();
						if (check) {
							timeoutTasks.add(node);
						} else {
							this.processSynchronousTimeoutNode(node);
						}
					}
				} catch (InterruptedException iException) {
					// $JL-EXC$
					if (LOCATION.beLogged(100)) {
						// An interrupt is only logged, and the loop goes on.
						LOCATION.traceThrowableT(100, "", iException);
					}
				}
			}
			// do runs
			for (final TimeoutNode timeoutNode : timeoutTasks) {
				// Listeners run without the lock, so they may register or unregister listeners
				// without deadlock.
				timeoutNode.synchronousRun();
			}
			// mass reinsert process
			synchronized (this.synchronousLock) {
				for (final TimeoutNode timeoutNode : timeoutTasks) {
					this.processSynchronousTimeoutNode(timeoutNode);
				}
			}
			// clear temporary queue
			timeoutTasks.clear();
		}
	}
	
	/**
	 * Primary logic for handle a timeout node either reinsert or remove it.
	 * 
	 * @param node
	 * @return true if the node gets reinserted.
	 */
	private boolean processSynchronousTimeoutNode(TimeoutNode node) {
		boolean result = false;
		if(node.isCancel)
		{
			return result;
		}

		// An occurrences value of 1 marks the last run. For example, with 3 the node runs, drops
		// to 2 and then to 1, and is removed after its third run. With 0 it never counts down.
		if ((node.repeat > 0L) && (node.occurrences != 1L)) {
			if (!node.repeatState) {
				node.repeatState = true;
			}
			if (node.occurrences > 1L) {
				node.occurrences--;
			}
			node.nextCallTime = this.synchronousIntegrityWatcher.getCurrentTimeMillis() + node.repeat;
			result = this.synchronousQueue.add(node);
		} else {
			// Non-repeating and exhausted nodes are taken out of the map here, so the listener can
			// be registered again.
			this.synchronousMap.remove(node.work);
		}
		return result;
	}

	private static void checkForNullTimeoutListener(final TimeoutListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("Cannot register listener NULL");
		}
	}
	
	/**
	 * Reads from the queue, not from the map, under the lock.
	 */
	public TimeoutListener[] listRegisteredSinchronousTimeoutListeners() {
		synchronized (this.synchronousLock) {
			return this.synchronousQueue.getAllItems();
		}
	}
	
	/**
	 * A faster and possibly less exact reading of the watcher's clock.
	 */
	public long getCount() {
		return this.synchronousIntegrityWatcher.getCurrentTimeMillisCheap();
	}
	
	public void syncCount() {
		this.synchronousIntegrityWatcher.sync();
	}
}
