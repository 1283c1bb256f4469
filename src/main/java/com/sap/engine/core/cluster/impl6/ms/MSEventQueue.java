package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.WaitQueue;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class MSEventQueue {

	private static final Location location = Location.getLocation(MSEventQueue.class);
	private static final Category category = LoggingHelper.SYS_SERVER;

	private MSRawConnection msConnection;
	private ServiceEventListener serviceListener;
	/**
	 * Holds MSEventMessage items that are delivered in order by at most one event thread at a
	 * time.
	 */
	private WaitQueue messageQueue;
	/**
	 * Guarded by this object's lock; true while an event thread owns the queue.
	 */
	private boolean threadRunning = false;

	public MSEventQueue(MSRawConnection connection, ServiceEventListener serviceListener) {
		msConnection = connection;
		this.serviceListener = serviceListener;
		messageQueue = new WaitQueue();
	}

	/**
	 * Adds a message to the queue and starts an event thread if none is running.
	 */
	public synchronized void enque(MSEventMessage eventMessage) {
		messageQueue.enqueue(eventMessage);
		// Starts a thread only when none is running, so events keep their order and are never
		// handled in parallel.
		if (threadRunning == false) {
			threadRunning = true;
			MSEventThread eventThread = new MSEventThread(this);
			msConnection.getThreadManager().startThread(eventThread, true);
		}
	}

	/**
	 * This method loops in the single-thread queue and notifies the service
	 * listener of started or stopped services.
	 */
	public void process() {
		final String method = "process()";

		// The empty check and the clearing of threadRunning happen under the same lock as enque,
		// so a message added as the thread exits starts a new thread rather than being stranded.
		while (checkQueueState() == true) {
			MSEventMessage event = (MSEventMessage)messageQueue.dequeue();

			if (event == null) {
				continue;
			}

			try {
				// Op codes other than 57 and 58 are dropped without notice.
				switch (event.getOpCode()) {
				case 57: // started
					serviceListener.serviceStarted(event.getClusterElement());
					break;
				case 58: // stopped
					serviceListener.serviceStopped(event.getClusterElement());
					break;
				}
			} catch (Throwable e) {
				LoggingHelper.traceThrowable(400, location, method,e);
				category.errorT(location, method, MSUtil.getLocalizedMessage("kernel_2216"), new Object[]{e.getMessage()});
			}

		}
	}

	/**
	 * Checks whether the event thread should keep running.
	 * 
	 * @return false if the queue is empty and the current thread should exit.
	 */
	public synchronized boolean checkQueueState() {
		if (messageQueue.isEmpty()) {
			threadRunning = false;
		}
		return threadRunning;
	}

	public ServiceEventListener getServiceListener() {
		return serviceListener;
	}

}
