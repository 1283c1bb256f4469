/*
 * Runnable that delivers one PathEventProcessor's events in mode 2 on a worker thread, gated by
 * two latches: it blocks on the start latch before sending and counts down the done latch
 * afterwards.
 */
package com.sap.engine.core.configuration.impl.event;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.concurrent.CountDownLatch;

/**
 * small wrapper for thread runables used to make the logging better
 *
 */
public class ListenerCaller implements Runnable {
	
	private static final Location LOCATION = Location.getLocation(ListenerCaller.class.getName(),
																  "kernel.sda",
																  "BC-JAS-COR");

	private PathEventProcessor processor;
	
	private final CountDownLatch startSignal;
	private final CountDownLatch doneSignal;
	
	ListenerCaller(PathEventProcessor pathEventProcessor, CountDownLatch start, CountDownLatch finish) {
		processor = pathEventProcessor;
		startSignal = start;
		doneSignal = finish;
	}
	
	public void run() {
		try {
			startSignal.await();
			processor.sendEvents(2);
			// Reached only when sendEvents returns normally; an interrupted wait skips both
			// delivery and this count-down and is only logged.
			doneSignal.countDown();
		} catch (InterruptedException ex) {
			if(LOCATION.beWarning()) {
				SimpleLogger.trace(Severity.WARNING, LOCATION, "Waiting for "
								   + "Configuration Manager"
								   + " ConfigurationChangedListener.configurationChanged to finish execution " +
							    " was interrupted. The listener called was:\n" + processor.toString() +
							    "\nThe order of the events for this listener cannot be guaranteed.");
			}
		}
	}
}
