package com.sap.scheduler.api;

/**
 * Thrown when a scheduler task cannot be scheduled as it is given.
 */
public class TaskValidationException extends Exception {

	public TaskValidationException(String message) {
		super(message);
	}
}
