package com.sap.sup.admin.scheduler.exception;

/** A task of the scheduler could not be enabled: it is no longer there. */
public class TaskEnableException extends TaskManagementException {

	public TaskEnableException(String message) {
		super(message);
	}

	public TaskEnableException(String message, Throwable cause) {
		super(message, cause);
	}
}
