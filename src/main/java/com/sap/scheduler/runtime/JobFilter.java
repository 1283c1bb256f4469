package com.sap.scheduler.runtime;

/**
 * Selects the jobs a query returns; with no job id set, it selects all jobs.
 */
public class JobFilter {

	private JobID mJobId;

	public void setJobId(JobID jobId) {
		mJobId = jobId;
	}

	public JobID getJobId() {
		return mJobId;
	}
}
