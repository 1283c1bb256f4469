package com.sap.engine.services.scheduler.runtime;

import com.sap.engine.services.scheduler.runtime.mdb.MDBJobDelegateImpl;
import com.sap.engine.services.scheduler.runtime.mdb.MDBJobExecutor;
import com.sap.guid.GUID;
import com.sap.scheduler.api.SchedulerTaskID;
import com.sap.scheduler.runtime.Job;
import com.sap.scheduler.runtime.JobDefinition;
import com.sap.scheduler.runtime.JobDefinitionID;
import com.sap.engine.services.scheduler.runtime.jxbp.SchedulerManager;
import com.sap.scheduler.runtime.JobExecutionRuntime;
import com.sap.scheduler.runtime.JobFilter;
import com.sap.scheduler.runtime.JobID;
import com.sap.scheduler.runtime.JobIterator;
import com.sap.scheduler.runtime.JobParameter;
import com.sap.scheduler.runtime.JobStatus;
import com.sap.scheduler.runtime.NoSuchJobException;
import com.sap.scheduler.runtime.SchedulerDefinition;
import com.sap.scheduler.runtime.SchedulerID;
import com.sap.scheduler.runtime.SchedulerLogRecordIterator;

import java.sql.SQLException;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.Executor;

/**
 * Runs jobs for the built-in scheduler: a job is stored as STARTING in the job tables
 * (DBHandler.addJob) and its message handed to the implementation of its job definition
 * (MDBJobExecutor), whose delegate (MDBJobDelegateImpl) runs it on a thread of the executor. It
 * answers from the scheduler tables for the jobs, their logs, the job definitions and the schedulers.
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

	public SchedulerDefinition[] getAllSchedulers() throws SQLException {
		return mEnvironment.getSchedulerManager().getAllSchedulers();
	}

	public SchedulerDefinition getBuiltinScheduler() throws SQLException {
		return mEnvironment.getSchedulerManager().getSchedulerByName(SchedulerManager.BUILTIN_SCHEDULER);
	}

	public SchedulerDefinition getSchedulerById(SchedulerID id) throws SQLException {
		return mEnvironment.getSchedulerManager().getSchedulerById(id);
	}

	public SchedulerDefinition getSchedulerByName(String name) throws SQLException {
		return mEnvironment.getSchedulerManager().getSchedulerByName(name);
	}

	public SchedulerDefinition getSchedulerForUser(String user) throws SQLException {
		return mEnvironment.getSchedulerManager().getSchedulerForUser(user);
	}

	/** The events the job delegate raises. */
	public Properties getEventTypes() {
		Properties types = new Properties();
		types.setProperty("com.sap.scheduler.runtime.JobStarted", "A job has started; its parameter is the job's id");
		types.setProperty("com.sap.scheduler.runtime.JobFinished", "A job has ended; its parameter is the job's id, the additional one its status");
		return types;
	}

	public void setFilter(SchedulerDefinition scheduler, String[] eventTypes) throws SQLException {
		mEnvironment.getDBHandler().setFilter(scheduler.getSubscriberId(), eventTypes);
	}

	public String getSystemTimeZone() {
		return TimeZone.getDefault().getID();
	}

	public JobDefinition[] getJobDefinitions() throws SQLException {
		return mEnvironment.getJobDefinitionHandler().getJobDefinitions();
	}

	/** null if there is none. */
	public JobDefinition getJobDefinitionById(JobDefinitionID id) throws SQLException {
		try {
			return mEnvironment.getJobDefinitionHandler().getJobDefinitionById(id);
		} catch (SQLException e) {
			if ("02000".equals(e.getSQLState())) {
				return null;
			}
			throw e;
		}
	}

	public JobDefinition getJobDefinitionByName(String name) throws SQLException {
		return mEnvironment.getJobDefinitionHandler().getJobDefinitionByName(name);
	}

	public JobDefinition[] removeJobDefinitions(JobDefinitionID[] ids) throws SQLException {
		return mEnvironment.getJobDefinitionHandler().removeJobDefinitions(ids);
	}

	public Job getJob(JobID jobId) throws SQLException {
		return mEnvironment.getJobQueryHandler().getJob(jobId);
	}

	public JobIterator getJobs(JobFilter filter, JobIterator iterator, int fetchSize) throws SQLException {
		return mEnvironment.getJobQueryHandler().getJobs(filter, iterator, fetchSize);
	}

	public Job[] getChildJobs(JobID jobId) throws SQLException {
		return mEnvironment.getJobQueryHandler().getChildJobs(jobId);
	}

	public boolean hasChildJobs(JobID jobId) throws SQLException {
		return getChildJobs(jobId).length > 0;
	}

	public boolean[] haveChildJobs(JobID[] jobIds) throws SQLException {
		boolean[] have = new boolean[jobIds.length];
		for (int i = 0; i < jobIds.length; i++) {
			have[i] = hasChildJobs(jobIds[i]);
		}
		return have;
	}

	public JobStatus getJobStatus(JobID jobId) throws SQLException, NoSuchJobException {
		return existing(jobId).getJobStatus();
	}

	public JobParameter[] getJobParameters(JobID jobId) throws SQLException, NoSuchJobException {
		return mEnvironment.getDBHandler().getJobParameters(jobId);
	}

	public String[] getVendorData(JobID[] jobIds) throws SQLException {
		return mEnvironment.getDBHandler().getVendorData(jobIds);
	}

	public void cancelJob(JobID jobId) throws SQLException {
		mEnvironment.getDBHandler().cancelJob(jobId);
	}

	public boolean isJobCancelled(JobID jobId) throws SQLException {
		return mEnvironment.getDBHandler().isJobCancelled(jobId);
	}

	public void removeJob(JobID jobId) throws SQLException, NoSuchJobException {
		mEnvironment.getJobQueryHandler().removeJob(jobId);
	}

	/** Removes those of the jobs that have ended. */
	public void removeJobs(JobID[] jobIds) throws SQLException {
		for (int i = 0; i < jobIds.length; i++) {
			try {
				removeJob(jobIds[i]);
			} catch (NoSuchJobException e) {
				// not stored or still running: it stays
			}
		}
	}

	public SchedulerLogRecordIterator getJobLogRecords(JobID jobId, SchedulerLogRecordIterator iterator, int fetchSize) throws SQLException,
			NoSuchJobException {
		existing(jobId);
		return mEnvironment.getLogHandler().getLogRecords(jobId, iterator == null ? -1 : iterator.getPosition(), fetchSize);
	}

	public void removeJobLog(JobID jobId) throws SQLException {
		mEnvironment.getLogHandler().removeLog(jobId);
	}

	private Job existing(JobID jobId) throws SQLException, NoSuchJobException {
		Job job = getJob(jobId);
		if (job == null) {
			throw new NoSuchJobException("Job with id \"" + jobId + "\" does not exist.");
		}
		return job;
	}
}
