/*
 * Moves cluster event delivery off the caller's thread. Each join, loss or state-change callback
 * is queued as an Event and handed to the wrapped listener, in arrival order, on a thread started
 * through the ThreadManager. addEvent and get share the queue and the isRunning flag under the
 * instance lock, so at most one thread delivers events from a given wrapper at a time. The
 * priority value is only stored and returned here.
 */
package com.sap.engine.core.cluster.impl6;

import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

class ClusterListenerWrapper implements Runnable, ClusterEventListener {
	static final Location loc = Location.getLocation(ClusterListenerWrapper.class);
	static final int
	LOW_PRIORITY = 0,
	MEDIUM_PRIORITY = 1,
	HIGH_PRIORITY = 2,
	REALTIME_PRIORITY = 3,
	MIN_PRIORITY = LOW_PRIORITY,
	MAX_PRIORITY = REALTIME_PRIORITY;
	private ClusterEventListener listener;
	private ThreadManager threadManager;
	/**
	 * True from the moment a delivery thread is requested until get finds the queue empty; while
	 * it is true, addEvent does not start another thread.
	 */
	private boolean isRunning;
	private Event first;
	private Event last;
	private int priority;
	public ClusterListenerWrapper(ClusterEventListener listener, int priority, ThreadManager threadManager) {
		this.listener = listener;
		this.priority = priority;
		this.threadManager = threadManager;
		isRunning = false;
		first = null;
		last = null;
	}

	private synchronized void addEvent(Event nEvent) {
		if (first == null) {
			first = nEvent;
			last = nEvent;
			nEvent.next = null;
			// The queue can be empty while a thread is still processing the last event it took.
			// That thread's next get finds this event, so no new thread is started.
			if (!isRunning) {
				isRunning = true;
				threadManager.startThread(this, true);
			}
		} else {
			last.next = nEvent;
			last = last.next;
			last.next = null;
		}
	}

	/**
	 * Finding the queue empty and clearing isRunning happen in one locked step, so addEvent always
	 * sees an event added just afterwards as needing a new thread.
	 */
	private synchronized Event get() {
		if (first == null) {
			isRunning = false;
			return null;
		}
		Event toReturn = first;
		// The taken event keeps its next link, and last is not cleared when the queue empties;
		// addEvent resets both once first is null.
		first = first.next;
		return toReturn;
	}

	public void elementJoin(ClusterElement member) {
		addEvent(new Event(Event.ELEMENT_JOIN, member));
	}

	public void elementLoss(ClusterElement member) {
		addEvent(new Event(Event.ELEMENT_LOSS, member));
	}

	public void elementStateChanged(ClusterElement member, byte oldState) {
		addEvent(new Event(Event.ELEMENT_STATE_CHANGED, member, oldState));
	}

	/**
	 * A runtime exception from the listener skips only the current event, so the loop keeps
	 * running until get finds the queue empty and clears isRunning.
	 */
	public void run() {
		Event toProcess = get();
		while (toProcess != null) {
			try {
				toProcess.process(listener);
			} catch (RuntimeException e) {
				// The failed event is logged and dropped; delivery continues with the next one.
				if (loc.beError()) {
					LoggingHelper.traceThrowable(Severity.ERROR, loc, "run()", e);
				}
			}
			toProcess = get();
		}
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * Linked queue node carrying a type tag and the callback arguments; process ignores any type
	 * it does not know.
	 */
	private class Event {
		private Event next;
		private static final byte ELEMENT_JOIN = 0;
		private static final byte ELEMENT_LOSS = 1;
		private static final byte ELEMENT_STATE_CHANGED = 2;
		private byte type;
		private ClusterElement element;
		private byte oldState;
		public Event(byte type) {
			this.type = type;
		}

		public Event(byte type, ClusterElement element) {
			this.type = type;
			this.element = element;
		}

		public Event(byte type, ClusterElement element, byte oldState) {
			this.type = type;
			this.element = element;
			this.oldState = oldState;
		}

		public void process(ClusterEventListener listener) {
			switch (type) {
				case ELEMENT_JOIN :
					listener.elementJoin(element);
					break;
				case ELEMENT_LOSS :
					listener.elementLoss(element);
					break;
				case ELEMENT_STATE_CHANGED :
					listener.elementStateChanged(element, oldState);
					break;
				default :
					break;
			}
		} 
	}
}
