package com.sap.sup.admin.scheduler.exception;

/** The scheduler could not be set up. */
public class SchedulerInitializationException extends TaskManagementException {

	public SchedulerInitializationException(String message) {
		super(message);
	}

	public SchedulerInitializationException(String message, Throwable cause) {
		super(message, cause);
	}
}
