package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.WaitQueue;
import com.sap.engine.system.ThreadWrapper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

/**
 * This class implements MS Event message queue and its processing.
 * 
 */

public class MSEventQueue {

	private final static Location LOCATION = Location.getLocation(MSEventQueue.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
	private final static Category CATEGORY = LoggingHelper.SYS_SERVER;

	private MSRawConnection msConnection;
	private ServiceEventListener serviceListener;

	private WaitQueue messageQueue;

	private boolean threadRunning = false;

	private static int counter = 0; // Numbers the started processor threads

	/**
	 * Creates a new MSEventQueue with the given connection and listener.
	 * 
	 * @param connection
	 *            - The MSRawConnection
	 * @param serviceListener
	 *            - The {@link ServiceEventListener}
	 */

	public MSEventQueue(final MSRawConnection connection, final ServiceEventListener serviceListener) {
		msConnection = connection;
		this.serviceListener = serviceListener;
		messageQueue = new WaitQueue();
	}

	/**
	 * Adds the given MSEventMessage object to the wait queue.
	 * 
	 * @param eventMessage
	 *            - The MS Event message to be added.
	 */

	public synchronized void enque(final MSEventMessage eventMessage) {

		messageQueue.enqueue(eventMessage);

		// start a new processing thread if none is running
		if (!threadRunning) {
			threadRunning = true;
			MSEventThread eventThread = new MSEventThread(this);
			// The counter only names threads for tracing, and it is changed under the instance
			// lock only.
			counter++;
			msConnection.getThreadManager().startThread(eventThread, "", "MS Event Processor [" + counter + "]", true);
		}
	}

	/**
	 * Fetches the dispatched event messages and performs the appropriate callbacks.
	 */

	public void process() {

		final String method = "process()";

		ThreadWrapper.pushTask("", 2);

		try {

			// The queue state is checked under the lock before each dequeue, so the worker exits
			// only after it has cleared threadRunning.
			while (checkQueueState()) {

				MSEventMessage event = (MSEventMessage)messageQueue.dequeue();

				// A null from the queue is skipped, and the loop checks the state again.
				if (event == null) {
					continue;
				}

				try {

					// User-friendly performance and troubleshooting-feature: Pinpoint execution per
					// interface or plugin, pop later
					switch (event.getOpCode()) {
					// Perform the callback for each message type

					case 57: { // Service_ADD
						ThreadWrapper.pushTask("Event 'Service_ADD'", 3);
						serviceListener.serviceStarted(event.getClusterElement());
						break;
					}

					case 58: { // Service_SUB
						ThreadWrapper.pushTask("Event 'Service_SUB'", 3);
						serviceListener.serviceStopped(event.getClusterElement());
						break;
					}
					}
				}
				catch (Throwable e) {
					LoggingHelper.traceThrowable(400, LOCATION, method, e);

					SimpleLogger.log(500, CATEGORY, LOCATION, "ASJ.krn_clu.000013",
							"MSLib: Caught unchecked exception or error thrown in callback method: [{0}]", new Object[] {e.getMessage()});
				}
				finally {
					// Pop User-friendly performance and troubleshooting-feature
					ThreadWrapper.popTask();
				}
			}
		}
		finally {
			// Pop User-friendly performance and troubleshooting-feature
			ThreadWrapper.popTask();
		}
	}

	/**
	 * Checks if there are messages in the queue; if not, the processing thread is marked as stopped. Returns whether it is still running.
	 * 
	 * @return boolean - true if there are messages, false otherwise.
	 */

	public synchronized boolean checkQueueState() {

		// This is the only place the flag is cleared, and it happens together with the empty check
		// under one lock; that atomic step is what lets enque decide whether to start a thread.
		if (messageQueue.isEmpty()) {
			threadRunning = false;
		}

		return threadRunning;
	}

	/**
	 * Gets the {@link ServiceEventListener}.
	 * 
	 * @return ServiceEventListener.
	 */

	public ServiceEventListener getServiceListener() {
		return serviceListener;
	}
}
