package com.sap.scheduler.api;

import com.sap.scheduler.runtime.TaskIterator;

/**
 * The scheduler: runs a job of each task scheduled at the task's time.
 */
public interface Scheduler {

	void schedule(SchedulerTask task);

	/** The tasks the filter selects, from the iterator's position, at most fetchSize of them. */
	TaskIterator getSchedulerTasks(TaskFilter filter, TaskIterator iterator, int fetchSize);
}
