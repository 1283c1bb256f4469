package com.sap.scheduler.runtime;

/**
 * Thrown when a job that is asked for is not stored.
 */
public class NoSuchJobException extends Exception {

	public NoSuchJobException(String message) {
		super(message);
	}
}
