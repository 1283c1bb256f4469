package com.sap.engine.messaging.impl.core.job.monitor;

/**
 * A single timed step inside a task. It records a start, an end, a description and a result for
 * the job log.
 */
public interface SubTask {
	/**
	 * Returns some description to this execution context, that can e.g. be used
	 * in the APIs of JobLog.
	 * 
	 * @return a textual description of this context
	 */
	public abstract TextHolder getDescription();

	/**
	 * Returns a unique identifier for each task entry.
	 * 
	 * @return a unique id
	 */
	public abstract String getId();

	/**
	 * Starts the execution of the context. Will set the timestamp for starting
	 * the execution.
	 */
	public abstract void start();

	/**
	 * Ends the execution of the task with an end time and a given result.
	 * 
	 * @param resultKey
	 *            the key to the text describing the result
	 * @param params
	 *            parameters which could be resolved in the result text
	 */
	public abstract void end(String resultKey, //
			Object... params);

	/**
	 * Returns the timestamp when the task started.
	 * 
	 * @return a time in milliseconds since January 1, 1970
	 */
	public abstract long getStartTimestamp();

	/**
	 * Returns the timestamp when the task ended.
	 * 
	 * @return a time in milliseconds since January 1, 1970
	 */
	public abstract long getEndTimestamp();

	/**
	 * Returns the result text of the execution.
	 * 
	 * @return the result text
	 */
	public abstract TextHolder getResult();

}
