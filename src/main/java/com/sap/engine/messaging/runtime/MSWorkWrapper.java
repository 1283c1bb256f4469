package com.sap.engine.messaging.runtime;

import com.sap.engine.messaging.impl.util.Trace;

/**
 * Wraps a started work: while the work runs it is registered in the work list of
 * the {@link Resources}, so that it can be released on deallocation and listed
 * for monitoring; when it ends it is unregistered again.
 */
public class MSWorkWrapper implements MSWork {

	private static final String VERSION_ID = "$Id: MSWorkWrapper.java $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	private final MSWork work;

	public MSWorkWrapper(MSWork work) {
		this.work = work;
	}

	public String getWorkName() {
		return work.getWorkName();
	}

	public void release() {
		work.release();
	}

	public void run() {
		final String SIGNATURE = "run()";
		TRACE.entering(SIGNATURE);
		Resources resources = MessagingSystem.getResources();
		if (resources != null) {
			resources.registerWork(work);
		}
		try {
			work.run();
		} finally {
			if (resources != null) {
				resources.unregisterWork(work);
			}
			TRACE.exiting(SIGNATURE);
		}
	}

	public String toString() {
		return "MSWorkWrapper[" + work.getWorkName() + "]";
	}
}
