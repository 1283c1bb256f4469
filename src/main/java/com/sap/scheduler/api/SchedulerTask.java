package com.sap.scheduler.api;

import com.sap.scheduler.runtime.JobDefinitionID;
import com.sap.scheduler.runtime.JobParameter;

import java.util.Date;

/**
 * A task of the scheduler: a job of the job definition, with these parameters, run at the given
 * time.
 */
public class SchedulerTask {

	private final SchedulerTaskID mTaskId;
	private final JobDefinitionID mJobDefinitionId;
	private final JobParameter[] mJobParameters;
	private final Date mStartTime;
	private final String mName;
	private volatile TaskStatus mTaskStatus = TaskStatus.active;
	private volatile Filter[] mFilters = new Filter[0];

	public SchedulerTask(SchedulerTaskID taskId, JobDefinitionID jobDefinitionId, JobParameter[] jobParameters, Date startTime, String name) {
		mTaskId = taskId;
		mJobDefinitionId = jobDefinitionId;
		mJobParameters = jobParameters;
		mStartTime = startTime;
		mName = name;
	}

	public SchedulerTaskID getTaskId() {
		return mTaskId;
	}

	public JobDefinitionID getJobDefinitionId() {
		return mJobDefinitionId;
	}

	public JobParameter[] getJobParameters() {
		return mJobParameters;
	}

	public Date getStartTime() {
		return mStartTime;
	}

	public String getName() {
		return mName;
	}

	public TaskStatus getTaskStatus() {
		return mTaskStatus;
	}

	public void setTaskStatus(TaskStatus taskStatus) {
		mTaskStatus = taskStatus;
	}

	/** The filters that leave runs of the task out. */
	public Filter[] getFilters() {
		return mFilters;
	}

	public void setFilters(Filter[] filters) {
		mFilters = filters;
	}
}
