package com.sap.scheduler.runtime.mdb;

import com.sap.scheduler.runtime.JobContext;

/**
 * The implementation of a job definition: the runtime delivers the job's message to it, and its
 * delegate runs onJob with the job's context.
 */
public abstract class MDBJob {

	/** Runs the job; an exception ends the job in error. */
	public abstract void onJob(JobContext ctx) throws Exception;
}
