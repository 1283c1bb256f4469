package com.sap.sup.admin.scheduler.exception;

/** A task of the console's scheduler could not be read or changed. */
public class TaskManagementException extends Exception {

	public TaskManagementException(String message) {
		super(message);
	}

	public TaskManagementException(String message, Throwable cause) {
		super(message, cause);
	}
}
