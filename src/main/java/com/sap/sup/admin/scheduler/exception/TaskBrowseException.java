package com.sap.sup.admin.scheduler.exception;

/** No task of the scheduler has the given ID. */
public class TaskBrowseException extends TaskManagementException {

	public TaskBrowseException(String message) {
		super(message);
	}

	public TaskBrowseException(String message, Throwable cause) {
		super(message, cause);
	}
}
