package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.job.Job;

/**
* Runs Jobs.
*/
public interface JobRunner {

	/**
	 * Runs the passed Job.
	 * 
	 * @param job The Job to be started.
	 */
	public void runJob(Job job);
}
