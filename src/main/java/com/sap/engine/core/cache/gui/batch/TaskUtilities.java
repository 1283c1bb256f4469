package com.sap.engine.core.cache.gui.batch;

/**
 * This class is utilities collector utilized from different Tasks containing common
 * algorithms in them. 
 */
public final class TaskUtilities {
	
	/**
	 * This function return a message addressed to end used in the format
	 * used in batch processes to end user
	 * @param taskName The name of the task the message belongs to
	 * @param msg the message of the "main" task
	 * @return a message addressed to the end user, preceded by Task's name
	 */
	public static final String makeMessage(String taskName, String msg){
		// For example, taskName "Import" and msg "Done." give "Import task. Done.". A null value
		// is added as the text "null".
		StringBuffer result = new StringBuffer(taskName);
		result.append(" task. ");
		result.append(msg);
		return result.toString();
	};
	
	/**
	 * This function returns an error in the standard format
	 *  Error: <task name> task. <message of task>
	 * @param taskName The name of the task which is the source of the message
	 * @param msg The message to pop-up to end-user
	 * @return An error message in the standard format
	 */
	public static final String makeErrorMessage(String taskName, String msg){
		// For example, "Import" and "Failed." give "Error: Import task. Failed.".
		StringBuffer result = new StringBuffer("Error: ");
		result.append(makeMessage(taskName, msg));
		return result.toString();
	}
	
	/**
	 * Prints a standard verbose message of a Task execution
	 * @param taskName A the name of the task prints to
	 * @param msg The message to pop-up to end-user
	 */
	public static final void printMessage(String taskName, String msg) {
		System.out.println(makeMessage(taskName, msg));
	}
	
	/**
	 * Prints a standard verbose error of a Task execution
	 * @param taskName The name of the task prints to
	 * @param msg The message to pop-up to end-user
	 */
	public static final void printErrorMessage(String taskName, String msg) {
		// Writes to standard output, not standard error, just like printMessage.
		System.out.println(makeErrorMessage(taskName, msg));
	};

};
