package com.sap.sup.admin.scheduler.exception;

/** A value given to a task cannot be taken, such as parameters that are no properties text. */
public class TaskDataValidationException extends TaskManagementException {

	public TaskDataValidationException(String message) {
		super(message);
	}

	public TaskDataValidationException(String message, Throwable cause) {
		super(message, cause);
	}
}
