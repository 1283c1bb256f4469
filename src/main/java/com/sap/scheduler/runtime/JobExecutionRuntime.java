package com.sap.scheduler.runtime;

import com.sap.scheduler.api.SchedulerTaskID;

import java.sql.SQLException;
import java.util.Properties;

/**
 * The runtime that runs jobs: a job of a job definition is stored, then handed to the job's
 * implementation, which runs it on the node. It answers for the stored jobs, their logs, the job
 * definitions and the schedulers.
 */
public interface JobExecutionRuntime {

	/**
	 * Stores a job of the job definition with its parameters (for the scheduler task, if any) and
	 * hands it on to be run; the job's id.
	 */
	JobID executeJob(JobDefinitionID jobDefinitionId, JobParameter[] parameters, Integer retentionPeriod, JobID parentId,
			SchedulerTaskID taskId, String runAsUser) throws Exception;

	SchedulerDefinition[] getAllSchedulers() throws SQLException;

	SchedulerDefinition getBuiltinScheduler() throws SQLException;

	/** null if there is none. */
	SchedulerDefinition getSchedulerById(SchedulerID id) throws SQLException;

	/** null if there is none. */
	SchedulerDefinition getSchedulerByName(String name) throws SQLException;

	/** The scheduler of that user; null if there is none. */
	SchedulerDefinition getSchedulerForUser(String user) throws SQLException;

	/** The types of the events the runtime raises, with their descriptions. */
	Properties getEventTypes();

	/** The event types a scheduler's subscriber takes. */
	void setFilter(SchedulerDefinition scheduler, String[] eventTypes) throws SQLException;

	/** The id of the time zone the jobs' times are given in. */
	String getSystemTimeZone();

	/** The deployed job definitions, with their parameters. */
	JobDefinition[] getJobDefinitions() throws SQLException;

	JobDefinition getJobDefinitionById(JobDefinitionID id) throws SQLException;

	/** null if there is none. */
	JobDefinition getJobDefinitionByName(String name) throws SQLException;

	/** Marks the job definitions removed; those that were deployed. */
	JobDefinition[] removeJobDefinitions(JobDefinitionID[] ids) throws SQLException;

	/** null if there is none. */
	Job getJob(JobID jobId) throws SQLException;

	JobIterator getJobs(JobFilter filter, JobIterator iterator, int fetchSize) throws SQLException;

	Job[] getChildJobs(JobID jobId) throws SQLException;

	boolean hasChildJobs(JobID jobId) throws SQLException;

	boolean[] haveChildJobs(JobID[] jobIds) throws SQLException;

	JobStatus getJobStatus(JobID jobId) throws SQLException, NoSuchJobException;

	JobParameter[] getJobParameters(JobID jobId) throws SQLException, NoSuchJobException;

	String[] getVendorData(JobID[] jobIds) throws SQLException;

	void cancelJob(JobID jobId) throws SQLException;

	boolean isJobCancelled(JobID jobId) throws SQLException;

	/** Removes the job, its parameters and its log. */
	void removeJob(JobID jobId) throws SQLException, NoSuchJobException;

	void removeJobs(JobID[] jobIds) throws SQLException;

	/** The records of the job's log after the iterator's position, at most fetchSize of them. */
	SchedulerLogRecordIterator getJobLogRecords(JobID jobId, SchedulerLogRecordIterator iterator, int fetchSize) throws SQLException,
			NoSuchJobException;

	void removeJobLog(JobID jobId) throws SQLException;
}
