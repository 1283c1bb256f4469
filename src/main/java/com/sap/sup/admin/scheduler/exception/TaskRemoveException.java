package com.sap.sup.admin.scheduler.exception;

/** A task could not be removed from the scheduler: it is no longer there. */
public class TaskRemoveException extends TaskManagementException {

	public TaskRemoveException(String message) {
		super(message);
	}

	public TaskRemoveException(String message, Throwable cause) {
		super(message, cause);
	}
}
