package com.sap.scheduler.api;

import com.sap.scheduler.runtime.TaskIterator;

/**
 * The scheduler: runs a job of each task scheduled at the task's time.
 */
public interface Scheduler {

	void schedule(SchedulerTask task) throws TaskValidationException;

	/** The tasks the filter selects, from the iterator's position, at most fetchSize of them. */
	TaskIterator getSchedulerTasks(TaskFilter filter, TaskIterator iterator, int fetchSize);

	SchedulerTaskID[] getAllSchedulerTaskIDs();

	SchedulerTask getTask(SchedulerTaskID taskId) throws TaskDoesNotExistException;

	/** The runs of the task between the two times. */
	FireTimeEvent[] getFireTimes(SchedulerTaskID taskId, SchedulerTime startTime, SchedulerTime endTime) throws TaskDoesNotExistException;

	void addFilters(SchedulerTaskID taskId, Filter[] filters) throws TaskDoesNotExistException;

	void removeFilters(SchedulerTaskID taskId, Filter[] filters) throws TaskDoesNotExistException;

	void setFilters(SchedulerTaskID taskId, Filter[] filters) throws TaskDoesNotExistException;

	/** The task runs no more. */
	void cancelTask(SchedulerTaskID taskId) throws TaskDoesNotExistException;

	/** The task's runs are left out until it is released. */
	void holdTask(SchedulerTaskID taskId) throws TaskDoesNotExistException;

	void releaseTask(SchedulerTaskID taskId) throws TaskDoesNotExistException;

	/** A run of a task: its time, and whether a filter of the task leaves it out. */
	public static class FireTimeEvent {

		private final SchedulerTime mTime;
		private final boolean mFiltered;
		private final SchedulerTaskID mTaskId;

		public FireTimeEvent(SchedulerTime time, boolean filtered, SchedulerTaskID taskId) {
			mTime = time;
			mFiltered = filtered;
			mTaskId = taskId;
		}

		public SchedulerTime getTime() {
			return mTime;
		}

		public boolean isFiltered() {
			return mFiltered;
		}

		public SchedulerTaskID getTaskId() {
			return mTaskId;
		}
	}
}
