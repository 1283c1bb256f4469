package com.sap.scheduler.runtime;

/**
 * Thrown when a scheduler cannot be removed.
 */
public class SchedulerRemoveException extends Exception {

	public SchedulerRemoveException(String message) {
		super(message);
	}
}
