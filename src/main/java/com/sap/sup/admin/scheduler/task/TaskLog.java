package com.sap.sup.admin.scheduler.task;

/** A line of the scheduler's log: its level (100 info, 200 warning, 300 error), time and the task it tells of. */
public class TaskLog {

	private final int logLevel;
	private final long date;
	private final String taskId;
	private final String taskName;
	private final String taskHostname;
	private final String message;

	TaskLog(int logLevel, long date, Task task, String message) {
		this.logLevel = logLevel;
		this.date = date;
		this.taskId = task.getId();
		this.taskName = task.getName();
		this.taskHostname = task.getHost();
		this.message = message;
	}

	public int getLogLevel() {
		return logLevel;
	}

	public long getDate() {
		return date;
	}

	String getTaskId() {
		return taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getTaskHostname() {
		return taskHostname;
	}

	public String getMessage() {
		return message;
	}
}
