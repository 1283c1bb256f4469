/*
 * Runs each cluster membership event for the wrapped listener on a thread started through the
 * thread manager, not on the thread that reports the event. Each event method holds this wrapper's
 * monitor while it stores the event kind and its arguments in fields. It then copies those fields
 * into a new wrapper and starts that wrapper. The copy's run reads the kind and calls the matching
 * listener method with the copied arguments.
 */
package com.sap.engine.core.service630.context.cluster.event;

import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ClusterEventListener;

public class ClusterEventListenerWrapper implements Runnable, ClusterEventListener {
	private ClusterEventListener listener = null;
	private ThreadManager threadManager;
	private Object waiter = new Object();

	private ClusterElement clusterParam;
	private boolean boolParam;
	private byte byteParam;

	/**
	 * Event kind code, -1 until an event is recorded; run skips any value that none of its cases
	 * match, so running a wrapper that never received an event calls nothing.
	 */
	private byte lock = -1;

	private static final byte ELEMENT_JOIN = 1;
	private static final byte ELEMENT_LOSS = 2;
	
	private static final byte ELEMENT_STATE_CHANGED    = 6;

	public ClusterEventListenerWrapper(ClusterEventListener _listener, ThreadManager threadMngr) {
		listener = _listener;
		threadManager = threadMngr;
	}
	public void run() {
		byte localLock;
		synchronized (waiter) {
			localLock = lock;
			
		}
		switch (localLock) {
			case ELEMENT_JOIN: {
				listener.elementJoin(clusterParam);
				break;
			}
			case ELEMENT_LOSS: {
				listener.elementLoss(clusterParam);
				break;
			}
			case ELEMENT_STATE_CHANGED: {
				listener.elementStateChanged(clusterParam, byteParam);
				break;
			}
		}
	}
	public synchronized void elementJoin(ClusterElement element) {
		lock = ELEMENT_JOIN;
		clusterParam = element;
		createRunnable();
	}
	public synchronized void elementLoss(ClusterElement element) {
		lock = ELEMENT_LOSS;
		clusterParam = element;
		createRunnable();
	}
	
	public synchronized void elementStateChanged(ClusterElement element, byte oldState){
    	lock = ELEMENT_STATE_CHANGED;
    	clusterParam = element;
    	byteParam = oldState;
    	createRunnable();
	}

	// Hands a copy of the current event to a separate thread
	private void createRunnable() {
		// A separate instance per event lets a later event overwrite this wrapper's fields without
		// changing one already started, and since every caller holds this monitor the copied
		// fields come from a single event.
		ClusterEventListenerWrapper runnable = new ClusterEventListenerWrapper(listener, threadManager);
		runnable.boolParam = boolParam;
		runnable.clusterParam = clusterParam;
		runnable.byteParam = byteParam;
		runnable.lock = lock;
		threadManager.startThread(runnable, true);
	}
}
