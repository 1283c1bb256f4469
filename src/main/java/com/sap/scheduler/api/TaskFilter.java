package com.sap.scheduler.api;

/**
 * Selects scheduler tasks: by id and by status; a criterion not set selects all.
 */
public class TaskFilter {

	private SchedulerTaskID mTaskId;
	private TaskStatus mTaskStatus;

	public void setTaskID(SchedulerTaskID taskId) {
		mTaskId = taskId;
	}

	public SchedulerTaskID getTaskID() {
		return mTaskId;
	}

	public void setTaskStatus(TaskStatus taskStatus) {
		mTaskStatus = taskStatus;
	}

	public TaskStatus getTaskStatus() {
		return mTaskStatus;
	}
}
