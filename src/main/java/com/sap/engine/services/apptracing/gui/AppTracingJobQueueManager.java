/*
 * Provides two process-wide job queues, main and dialog, each created once with the class and
 * returned as the same instance on every call.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.misc.JobQueue;
import com.sap.engine.library.bytecode.misc.JobQueueImpl;

final class AppTracingJobQueueManager {

	private static final JobQueue mainQueue = new JobQueueImpl();
	private static final JobQueue dialogQueue = new JobQueueImpl();

	private AppTracingJobQueueManager() {
	}

	static JobQueue getMainQueue() {
		return mainQueue;
	}

	static JobQueue getDialogQueue() {
		return dialogQueue;
	}

}
