package com.sap.scheduler.api;

/**
 * Thrown when a scheduler task that is asked for is not held by the scheduler.
 */
public class TaskDoesNotExistException extends Exception {

	public TaskDoesNotExistException(String message) {
		super(message);
	}
}
