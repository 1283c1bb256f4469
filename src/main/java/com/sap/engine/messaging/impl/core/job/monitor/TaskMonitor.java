package com.sap.engine.messaging.impl.core.job.monitor;

/**
 * Tracks the tasks and sub tasks of job executions for the job log.
 */
public interface TaskMonitor {

	/**
	 * Creates a handle for the execution context of the given task.
	 * 
	 * @param taskKey
	 *            the key to the text describing the task
	 * @param params
	 *            parameters that can be resolved in the task description
	 * @return an internal entry for this task
	 */
	public abstract Task createTask(String taskKey, Object... params);

	/**
	 * Ends the given task.
	 * 
	 * @param task
	 *            the task to end, created before by this monitor
	 */
	public abstract void endTask(Task task);

	/**
	 * Closes this monitor.
	 */
	public abstract void close();

}
