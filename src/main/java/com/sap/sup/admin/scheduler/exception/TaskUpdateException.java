package com.sap.sup.admin.scheduler.exception;

/** A task of the scheduler could not be changed: it is no longer there. */
public class TaskUpdateException extends TaskManagementException {

	public TaskUpdateException(String message) {
		super(message);
	}

	public TaskUpdateException(String message, Throwable cause) {
		super(message, cause);
	}
}
