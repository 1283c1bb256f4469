package com.sap.sup.admin.scheduler;

import com.sap.sup.admin.scheduler.exception.SchedulerInitializationException;
import com.sap.sup.admin.scheduler.task.MemoryScheduler;

/** Gives the scheduler of this process. */
public class SchedulerFactory {

	private SchedulerFactory() {
	}

	public static SchedulerFactory newInstance() {
		return new SchedulerFactory();
	}

	public Scheduler newScheduler() throws SchedulerInitializationException {
		return MemoryScheduler.getInstance();
	}
}
