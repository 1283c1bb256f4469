package com.sap.scheduler.runtime;

import com.sap.scheduler.api.SchedulerTaskID;

/**
 * The runtime that runs jobs: a job of a job definition is stored, then handed to the job's
 * implementation, which runs it on the node.
 */
public interface JobExecutionRuntime {

	/**
	 * Stores a job of the job definition with its parameters (for the scheduler task, if any) and
	 * hands it on to be run; the job's id.
	 */
	JobID executeJob(JobDefinitionID jobDefinitionId, JobParameter[] parameters, Integer retentionPeriod, JobID parentId,
			SchedulerTaskID taskId, String runAsUser) throws Exception;
}
