package com.sap.engine.services.scheduler.runtime.mbean;

import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMProperty;
import javax.management.MBeanException;

/**
 * Every attribute and operation returns null, false, zero or an empty array, or does nothing, so
 * callers must handle null results.
 */
public class SAP_ITSAMJavaScheduler_Impl implements SAP_ITSAMJavaScheduler {

	private String SystemCreationClassName = null;
	private String SystemName = null;
	private String CreationClassName = null;
	private String Name = null;
	private String Description = null;

	/**
	 * No method in this class reads or writes these fields; the getters return null rather than
	 * the field values.
	 */
	private SAP_ITSAMJavaSchedulerDefinition[] AllSchedulers;
	private SAP_ITSAMProperty[] EventTypes;

	private SAP_ITSAMJavaSchedulerDefinition BuiltinScheduler;
	private SAP_ITSAMJavaSchedulerJobDefinition[] JobDefinitions;

	private String SystemTimeZone = null;

	private String[] AllSchedulerTaskIds = null;
	private SAP_ITSAMJavaSchedulerTask[] AllSchedulerTasks;

	/**
	 * Instance key
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public String getSystemCreationClassName() throws MBeanException 
	{
		// Returns null, not the SystemCreationClassName field.
		return null;
	}

	/**
	 * Instance key
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public String getSystemName() throws MBeanException 
	{
		return null;
	}

	/**
	 * Instance key
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public String getCreationClassName() throws MBeanException 
	{
		return null;
	}

	/**
	 * Instance key
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public String getName() throws MBeanException 
	{
		return null;
	}

	/**
	 * Description
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public String getDescription() throws MBeanException 
	{
		return null;
	}

	/**
	 * List of all schedulers 
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerDefinition[] getAllSchedulers() throws MBeanException 
	{
		// Returns null instead of an empty array, so callers that loop over the result must check
		// for null first.
		return null;
	}

	/**
	 * Built-in scheduler
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerDefinition getBuiltinScheduler() throws MBeanException 
	{
		return null;
	}

	/**
	 * List of all event types
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMProperty[] getEventTypes() throws MBeanException 
	{
		return null;
	}

	/**
	 * List of all job definitions
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerJobDefinition[] getJobDefinitions() throws MBeanException 
	{
		return null;
	}

	/**
	 * Server time zone
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public String getSystemTimeZone() throws MBeanException 
	{
		// Returns null, not the SystemTimeZone field.
		return null;
	}

	/**
	 * The instance IDs of all scheduled tasks (including completed tasks).
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public String[] getAllSchedulerTaskIds() throws MBeanException 
	{
		return null;
	}

	/**
	 * List of all scheduled tasks (including completed tasks). To limit the number of tasks in the array, use the GetTasks method.
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerTask[] getAllSchedulerTasks() throws MBeanException 
	{
		// Returns null, not the AllSchedulerTasks field.
		return null;
	}

	/**
	 * Add a scheduler
	 * @param Name
	 * @param User
	 * @param Password
	 * @param Description
	 * @param InactivityGracePeriod
	 * @param Events
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerDefinition AddScheduler(String Name, String User, String Password, String Description, long InactivityGracePeriod, String[] Events) throws MBeanException 
	{
		// The given name, credentials and events are ignored, and no scheduler definition is
		// created.
		return null;
	}

	/**
	 * Cancel the job instance identified by JobId.
	 * @param JobId
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void CancelJob(String JobId) throws MBeanException 
	{
	}

	/**
	 * Execute the job definition identified by JobDefinitionId
	 * @param JobDefinitionId
	 * @param JobParameters
	 * @param RetentionPeriod
	 * @param RunAsUser
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public String ExecuteJob(String JobDefinitionId, SAP_ITSAMJavaSchedulerJobParameter[] JobParameters, int RetentionPeriod, String RunAsUser) throws MBeanException 
	{
		// Returns null rather than a job id, so no job is started.
		return null;
	}

	/**
	 * Get all child jobs
	 * @param JobId
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerJob[] GetChildJobs(String JobId) throws MBeanException 
	{
		return null;
	}

	/**
	 * Get the job by ID
	 * @param JobId
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerJob GetJob(String JobId) throws MBeanException 
	{
		return null;
	}

	/**
	 * Get the job definition from the repository by ID
	 * @param JobDefinitionId
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerJobDefinition GetJobDefinitionById(String JobDefinitionId) throws MBeanException 
	{
		return null;
	}

	/**
	 * Get the job definition from the repository by Name
	 * @param JobDefinitionName
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerJobDefinition GetJobDefinitionByName(String JobDefinitionName) throws MBeanException 
	{
		return null;
	}

	/**
	 * Return the log record corresponding to this job in the vendor's repository
	 * @param JobId
	 * @param ResultSetSize
	 * @param LogIterator
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerLogIterator GetJobLog(String JobId, int ResultSetSize, SAP_ITSAMJavaSchedulerLogIterator LogIterator) throws MBeanException 
	{
		// The LogIterator argument is ignored, so paging through a log never advances.
		return null;
	}

	/**
	 * Get all job parameters
	 * @param JobId
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerJobParameter[] GetJobParameters(String JobId) throws MBeanException 
	{
		return null;
	}

	/**
	 * Get all requested Jobs from Scheduling provider
	 * @param JobFilter
	 * @param JobIterator
	 * @param fetchSize
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerJobIterator GetJobs(String JobFilter, SAP_ITSAMJavaSchedulerJobIterator JobIterator, int fetchSize) throws MBeanException 
	{
		return null;
	}

	/**
	 * Get all requested tasks
	 * @param TaskFikter
	 * @param TaskIterator
	 * @param fetchSize
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerTaskIterator GetTasks(String TaskFikter, SAP_ITSAMJavaSchedulerTaskIterator TaskIterator, int fetchSize) throws MBeanException 
	{
		// Returns null, not an iterator, so a paging loop that reads getStateDescriptor must check
		// for null first.
		return null;
	}

	/**
	 * get the status of the job
	 * @param JobId
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public short GetJobStatus(String JobId) throws MBeanException 
	{
		// Zero is returned for every JobId, whether or not the job exists.
		return 0;
	}

	/**
	 * Retrieve a scheduler definition by name
	 * @param Name
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerDefinition GetSchedulerByName(String Name) throws MBeanException
	{
		return null;
	}

	/**
	 * Retrieve the internal scheduler for a particular user
	 * @param Principal
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerDefinition GetSchedulerForUser(String Principal) throws MBeanException 
	{
		return null;
	}

	/**
	 * Get the vendor data of the requested JobIds
	 * @param JobIds
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public String[] GetVendorData(String[] JobIds) throws MBeanException 
	{
		return null;
	}

	/**
	 * Find out if a job has subordinate jobs
	 * @param JobId
	 * @throws javax.management.MBeanException
	 * @return
	 */
	@Override
	public boolean HasChildJobs(String JobId) throws MBeanException 
	{
		// Reports false for every job, whether or not it exists.
		return false;
	}

	/**
	 * Find out if a list of jobs has subordinate jobs
	 * @param JobIds
	 * @throws javax.management.MBeanException
	 * @return
	 */
	@Override
	public boolean[] HaveChildJobs(String[] JobIds) throws MBeanException 
	{
		// Returns an empty array whatever the length of JobIds, so results cannot be matched to
		// the ids passed in by index.
		return new boolean[0];
	}

	/**
	 * Hold the job instance identified by JobId, put in on hold for the execution
	 * @param JobId
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void HoldJob(String JobId) throws MBeanException 
	{
	}

	/**
	 * Find out if the job is cancelled or not
	 * @param JobId
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public boolean IsJobCancelled(String JobId) throws MBeanException 
	{
		return false;
	}

	/**
	 * Report to the scheduler that an event happened.
	 * @param Type
	 * @param Parameter
	 * @param SchedulerId
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void RaiseEvent(String Type, String Parameter, String SchedulerId) throws MBeanException 
	{
	}

	/**
	 * Remove a scheduler
	 * @param SchedulerName
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void RemoveScheduler(String SchedulerName) throws MBeanException
	{
	}

	/**
	 * Release the job instance identified by JobId
	 * @param JobId
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void ReleaseJob(String JobId) throws MBeanException
	{
	}

	/**
	 * Remove the job identified by JobId
	 * @param JobId
	 * @throws javax.management.MBeanException
	 * @return
	 */
	@Override
	public boolean RemoveJob(String JobId) throws MBeanException 
	{
		// False is returned for every JobId, so callers cannot tell a missing job apart from a
		// failed removal.
		return false;
	}

	/**
	 * Remove job definitions with specified job definition IDs
	 * @param JobDefinitionId
	 * @throws javax.management.MBeanException
	 * @return
	 */
	@Override
	public SAP_ITSAMJavaSchedulerJobDefinition[] RemoveJobDefinitions(String[] JobDefinitionId) throws MBeanException 
	{
		return null;
	}

	/**
	 * Remove an job log.
	 * @param JobId
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void RemoveJobLog(String JobId) throws MBeanException 
	{
	}

	/**
	 * Remove the jobs identified by JobIds
	 * @param JobIds
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void RemoveJobs(String[] JobIds) throws MBeanException 
	{
	}

	/**
	 * Sets the registered event types.
	 * @param Definition
	 * @param EventTypes
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void SetFilter(SAP_ITSAMJavaSchedulerDefinition Definition, String[] EventTypes) throws MBeanException 
	{
	}

	/**
	 * Add further filters to the scheduled time conditions of the task.
	 * @param SchedulerTaskId
	 * @param Filters
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void AddFilters(String SchedulerTaskId, SAP_ITSAMJavaSchedulerFilter[] Filters) throws MBeanException 
	{
	}

	/**
	 * Cancel the scheduled task and its jobs.
	 * @param SchedulerTaskId
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void CancelTask(String SchedulerTaskId) throws MBeanException 
	{
	}

	/**
	 * Hold the task instance identified by SchedulerTaskId, put in on hold for the job execution.
	 * @param SchedulerTaskId
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void HoldTask(String SchedulerTaskId) throws MBeanException
	{
	}

	/**
	 * Resume the task instance identified by SchedulerTaskId, starts the execution again.
	 * @param SchedulerTaskId
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void ReleaseTask(String SchedulerTaskId) throws MBeanException 
	{
	}

	/**
	 * Retrieve the dates between 2 given times on which a scheduled task will be run.
	 * @param SchedulerTaskId
	 * @param StartTime
	 * @param EndTime
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerFireTimeEvent[] GetFireTimes(String SchedulerTaskId, SAP_ITSAMJavaSchedulerTime StartTime, SAP_ITSAMJavaSchedulerTime EndTime) throws MBeanException 
	{
		return null;
	}

	/**
	 * Retrieve the dates between 2 given times on which a scheduled task will be run.
	 * @param StartTime
	 * @param EndTime
	 * @param fetchSize
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerFireTimeEvent[] GetFireTimes2(SAP_ITSAMJavaSchedulerTime StartTime, SAP_ITSAMJavaSchedulerTime EndTime, int fetchSize) throws MBeanException 
	{
		return null;
	}

	/**
	 * Convenience method that returns the string representation of the scheduler's local date and time.
	 * @param Time
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public String GetFormattedSchedulerTime(SAP_ITSAMJavaSchedulerTime Time) throws MBeanException 
	{
		return null;
	}

	/**
	 * Get the scheduled task identified by SchedulerTaskId.
	 * @param SchedulerTaskId
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public SAP_ITSAMJavaSchedulerTask GetTask(String SchedulerTaskId) throws MBeanException 
	{
		return null;
	}

	/**
	 * Remove filters from the filters of a task.
	 * @param SchedulerTaskId
	 * @param Filters
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void RemoveFilters(String SchedulerTaskId, SAP_ITSAMJavaSchedulerFilter[] Filters) throws MBeanException 
	{
	}

	/**
	 * Schedule the given task to run as RunAsUser.
	 * @param SchedulerTask
	 * @param RunAsUser
	 * @return
	 * @throws javax.management.MBeanException
	 */
	@Override
	public String Schedule(SAP_ITSAMJavaSchedulerTask SchedulerTask, String RunAsUser) throws MBeanException 
	{
		// Returns null rather than a task id, so the task is not scheduled.
		return null;
	}

	/**
	 * Overwrite the filters of the task using the given filter array.
	 * @param SchedulerTaskId
	 * @param Filters
	 * @throws javax.management.MBeanException
	 */
	@Override
	public void SetFilters(String SchedulerTaskId, SAP_ITSAMJavaSchedulerFilter[] Filters) throws MBeanException 
	{
	}
}
