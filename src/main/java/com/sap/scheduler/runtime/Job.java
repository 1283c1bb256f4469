package com.sap.scheduler.runtime;

import com.sap.scheduler.api.SchedulerTaskID;

import java.util.Date;

/**
 * A job: one run of a job definition, submitted by a scheduler (for one of its tasks), as it is
 * stored in the job tables.
 */
public class Job {

	private JobID mId;
	private final JobDefinitionID mJobDefinitionId;
	private final SchedulerID mScheduler;
	private final String mName;
	private final JobStatus mJobStatus;
	private final Date mStartDate;
	private final Date mEndDate;
	private final Date mSubmitDate;
	private final String mNode;
	private final short mReturnCode;
	private final String mUser;
	private final JobID mParent;
	private final String mVendorData;
	private final boolean mCancelRequest;
	private final int mRetentionPeriod;
	private final SchedulerTaskID mSchedulerTaskId;
	private final long mCPUTime;
	private final long mMemoryAllocation;

	public Job(JobID id, JobDefinitionID jobDefinitionId, SchedulerID scheduler, String name, JobStatus jobStatus, Date startDate, Date endDate,
			Date submitDate, String node, short returnCode, String user, JobID parent, String vendorData, boolean cancelRequest, int retentionPeriod,
			SchedulerTaskID schedulerTaskId, long cpuTime, long memoryAllocation) {
		mId = id;
		mJobDefinitionId = jobDefinitionId;
		mScheduler = scheduler;
		mName = name;
		mJobStatus = jobStatus;
		mStartDate = startDate;
		mEndDate = endDate;
		mSubmitDate = submitDate;
		mNode = node;
		mReturnCode = returnCode;
		mUser = user;
		mParent = parent;
		mVendorData = vendorData;
		mCancelRequest = cancelRequest;
		mRetentionPeriod = retentionPeriod;
		mSchedulerTaskId = schedulerTaskId;
		mCPUTime = cpuTime;
		mMemoryAllocation = memoryAllocation;
	}

	/** A job not read from the tables: no id, status or dates until they are set. */
	public Job() {
		this(null, null, null, null, null, null, null, null, null, (short) 0, null, null, null, false, 0, null, -1, -1);
	}

	public void setId(JobID id) {
		mId = id;
	}

	public JobID getId() {
		return mId;
	}

	public JobDefinitionID getJobDefinitionId() {
		return mJobDefinitionId;
	}

	public SchedulerID getScheduler() {
		return mScheduler;
	}

	public String getName() {
		return mName;
	}

	public JobStatus getJobStatus() {
		return mJobStatus;
	}

	public Date getStartDate() {
		return mStartDate;
	}

	public Date getEndDate() {
		return mEndDate;
	}

	public Date getSubmitDate() {
		return mSubmitDate;
	}

	public String getNode() {
		return mNode;
	}

	public short getReturnCode() {
		return mReturnCode;
	}

	public String getUser() {
		return mUser;
	}

	public JobID getParent() {
		return mParent;
	}

	public String getVendorData() {
		return mVendorData;
	}

	public boolean getCancelRequest() {
		return mCancelRequest;
	}

	public int getRetentionPeriod() {
		return mRetentionPeriod;
	}

	public SchedulerTaskID getSchedulerTaskId() {
		return mSchedulerTaskId;
	}

	public long getCPUTime() {
		return mCPUTime;
	}

	public long getMemoryAllocation() {
		return mMemoryAllocation;
	}

	public String toString() {
		return "Job " + mId + " (" + mName + ", " + mJobStatus + ")";
	}
}
