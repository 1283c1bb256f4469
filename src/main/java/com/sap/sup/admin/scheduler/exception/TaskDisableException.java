package com.sap.sup.admin.scheduler.exception;

/** A task of the scheduler could not be disabled: it is no longer there. */
public class TaskDisableException extends TaskManagementException {

	public TaskDisableException(String message) {
		super(message);
	}

	public TaskDisableException(String message, Throwable cause) {
		super(message, cause);
	}
}
