package com.sap.engine.core.cache.gui.batch;

/**
 * This is the exception that is throwed in case an error occurs during the
 * batch processing of the tasks.
 * 
 */
public final class TaskException extends Exception {

	/**
	 * Constructs a TaskException with a given message.
	 * 
	 * @param message The message of the Exception
	 */
	public TaskException(String message) {
		// Only a message is kept; callers build it with TaskUtilities.makeErrorMessage.
		super(message);
	}

}
