/*
 * Shared Runnable that, once run on a thread, calls RMU.RMDH.optimizeData and then sleeps for the
 * interval, repeating until a stop is marked. The loop also ends on interruption or on a
 * ReliableMessagingException. isWorking reports whether run is active.
 */
package com.sap.engine.services.wsrm.util;

import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.main.RMU;

public class SequenceDataOptimizer implements Runnable {
	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/util/SequenceDataOptimizer.java#1 $";

	private static final Trace TRACE = new Trace(VERSION_ID);

	private volatile boolean optimizing = false;
	private volatile boolean stopped = false;
	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, one hour, shown as 3600.0 secs in the trace.
	 */
	private double interval = 60 * 60 * 1000;

	private static SequenceDataOptimizer SINGLETON = new SequenceDataOptimizer();

	private SequenceDataOptimizer() {}

	public static SequenceDataOptimizer getInstance() {
		return SINGLETON;
	}

	public void run() {
		final String SIGNATURE = "run()";

		this.optimizing = true;

		try {
			// A stop from another thread's markForStop takes effect only after the current sleep.
			while (!this.stopped) {
			    TRACE.debugT(SIGNATURE, "Optimizing WS-RM Sequence Data (Schedule Interval: " + (this.interval / 1000.0) + " secs).");

				// Runs before the first sleep, so the first pass happens as soon as run starts.
				RMU.RMDH.optimizeData();

				Thread.sleep((long)this.interval);
			}
		}
		catch (InterruptedException ex) {
			TRACE.catching(400, SIGNATURE, ex);
		}
		catch (ReliableMessagingException rme) {
			TRACE.catching(SIGNATURE, rme);
		}

		// Reached after a stop or after either caught exception.
		this.optimizing = false;
	}

	public void markForStop() {
		this.stopped = true;
	}

	/**
	 * Needed before run is started again after markForStop, because with stopped still true the
	 * loop is skipped and run returns at once.
	 */
	public void unmarkForStop() {
		this.stopped = false;
	}

	public boolean isWorking() {
		return this.optimizing;
	}
}
