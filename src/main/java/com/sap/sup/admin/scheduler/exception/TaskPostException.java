package com.sap.sup.admin.scheduler.exception;

/** A task could not be added to the scheduler. */
public class TaskPostException extends TaskManagementException {

	public TaskPostException(String message) {
		super(message);
	}

	public TaskPostException(String message, Throwable cause) {
		super(message, cause);
	}
}
