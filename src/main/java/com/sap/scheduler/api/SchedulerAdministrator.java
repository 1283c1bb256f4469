package com.sap.scheduler.api;

/**
 * Administration of a scheduler over all its tasks.
 */
public interface SchedulerAdministrator {

	/** The runs of all tasks between the two times, in time order, at most fetchSize of them. */
	Scheduler.FireTimeEvent[] getFireTimes(SchedulerTime startTime, SchedulerTime endTime, int fetchSize);
}
