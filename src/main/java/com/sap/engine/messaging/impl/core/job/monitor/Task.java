package com.sap.engine.messaging.impl.core.job.monitor;

import com.sap.engine.interfaces.messaging.api.job.Job;

/**
 * One execution of a job. It groups the sub tasks whose start, end and result are written to the
 * job log.
 */
public interface Task {

	/**
	 * Returns some description to this execution context, that can e.g. be used
	 * in the APIs of JobLog.
	 * 
	 * @return a textual description of this context
	 */
	public abstract TextHolder getDescription();

	/**
	 * Returns the job for which is executed and for which a log is created.
	 * 
	 * @return the according job
	 */
	public abstract Job getJob();

	/**
	 * Starts a sub task of this task that is to be logged.
	 * 
	 * @param subTaskKey
	 *            the key to the text describing the sub task
	 * @param params
	 *            parameters which could be resolved in the sub task text
	 * @return the started sub task
	 */
	public abstract SubTask startSubTask(String subTaskKey, //
			Object... params);

	/**
	 * Ends the given sub task with a result.
	 * 
	 * @param sub
	 *            the sub task to end
	 * @param resultKey
	 *            the key to the text describing the result
	 * @param params
	 *            parameters which could be resolved in the result text
	 */
	void endSubTask(final SubTask sub, String resultKey, //
			Object... params);

}
