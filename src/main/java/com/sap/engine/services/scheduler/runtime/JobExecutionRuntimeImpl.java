package com.sap.engine.services.scheduler.runtime;

import com.sap.engine.services.scheduler.runtime.mdb.MDBJobDelegateImpl;
import com.sap.engine.services.scheduler.runtime.mdb.MDBJobExecutor;
import com.sap.guid.GUID;
import com.sap.scheduler.api.SchedulerTaskID;
import com.sap.scheduler.runtime.Job;
import com.sap.scheduler.runtime.JobDefinition;
import com.sap.scheduler.runtime.JobDefinitionID;
import com.sap.scheduler.runtime.JobExecutionRuntime;
import com.sap.scheduler.runtime.JobID;
import com.sap.scheduler.runtime.JobParameter;
import com.sap.scheduler.runtime.JobStatus;
import com.sap.scheduler.runtime.SchedulerID;

import java.util.Date;
import java.util.concurrent.Executor;

/**
 * Runs jobs for the built-in scheduler: a job is stored as STARTING in the job tables
 * (DBHandler.addJob) and its message handed to the implementation of its job definition
 * (MDBJobExecutor), whose delegate (MDBJobDelegateImpl) runs it on a thread of the executor.
 */
public class JobExecutionRuntimeImpl implements JobExecutionRuntime {

	private final Environment mEnvironment;
	private final SchedulerID mSchedulerId;
	private final MDBJobExecutor mExecutor;

	public JobExecutionRuntimeImpl(Environment environment, SchedulerID schedulerId, Executor executor) {
		mEnvironment = environment;
		mSchedulerId = schedulerId;
		mExecutor = new MDBJobExecutor(new MDBJobDelegateImpl(environment, this), executor);
	}

	/** Where the implementations of the job definitions are deployed. */
	public MDBJobExecutor getMDBJobExecutor() {
		return mExecutor;
	}

	public JobID executeJob(JobDefinitionID jobDefinitionId, JobParameter[] parameters, Integer retentionPeriod, JobID parentId,
			SchedulerTaskID taskId, String runAsUser) throws Exception {
		JobDefinition definition = mEnvironment.getJobDefinitionHandler().getJobDefinitionById(jobDefinitionId);
		String name = definition.getJobDefinitionName().getName();
		JobID jobId = JobID.parseID(new GUID().toBytes());
		Job job = new Job(jobId, jobDefinitionId, mSchedulerId, name, JobStatus.STARTING, null, null, new Date(), null, (short) 0, runAsUser,
				parentId, null, false, retentionPeriod == null ? 0 : retentionPeriod.intValue(), taskId, -1, -1);
		mEnvironment.getDBHandler().addJob(job, parameters == null ? new JobParameter[0] : parameters);
		mExecutor.execute(jobId, name);
		return jobId;
	}
}
