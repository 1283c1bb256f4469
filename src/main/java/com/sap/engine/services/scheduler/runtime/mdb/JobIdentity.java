/*
 * Holds the identifying details of one scheduler job run that arrives as a message, and caches a
 * multi-line text form of them for toString. Each setter stores its value and, when the
 * constructor flag is true, rebuilds the cached text at once. When the flag is false, the text
 * stays "UNKNOWN" until recreateToString is called, so callers can set many fields and build the
 * text only once. Unset object fields are null and unset numeric fields are -1, and both are left
 * out of the text.
 */
package com.sap.engine.services.scheduler.runtime.mdb;

import com.sap.scheduler.runtime.JobDefinitionID;
import com.sap.scheduler.runtime.JobID;
import com.sap.scheduler.runtime.SchedulerID;

public class JobIdentity {

	private String taskName;

	private String jobDefinitionName;

	private String applicationName;

	private String jobName;

	private String taskId;

	private JobID jobId;

	private JobDefinitionID jobDefId;

	private SchedulerID schedulerId;

	private String jobNode;

	private String jmsMessageID;
	
	/**
	 * -1 means "not set" for this field and the next two; recreateToString skips any of them equal
	 * to -1, so a real value of -1 is never shown.
	 */
	private int currentAttempt = -1;
	
	private int attemptsLeft = -1;
	
	private long reDeliveryDelayInterval = -1;

	/**
	 * The only constructor always overwrites this default with its argument.
	 */
	private boolean autoToStringReCreate = true;

	/**
	 * The cached text that toString returns; it keeps this value until recreateToString runs at
	 * least once.
	 */
	private String toString = "UNKNOWN";

	/**
	 * With false, setters leave the cached text alone, so the caller must call recreateToString
	 * after the last setter, or toString returns "UNKNOWN" or outdated text.
	 */
	public JobIdentity(boolean autoToStringReCreate) {
		this.autoToStringReCreate = autoToStringReCreate;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
		if (this.autoToStringReCreate) {
			recreateToString();
		}
	}

	public String getTaskName() {
		return taskName;
	}

	public void setJobDefName(String jobDefName) {
		this.jobDefinitionName = jobDefName;
		if (this.autoToStringReCreate) {
			recreateToString();
		}
	}

	/**
	 * @return the applicationName
	 */
	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * @param appName
	 *            the applicationName to set
	 */
	public void setApplicationName(String appName) {
		this.applicationName = appName;
		if (this.autoToStringReCreate) {
			recreateToString();
		}
	}

	public String getJobDefName() {
		return jobDefinitionName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
		if (this.autoToStringReCreate) {
			recreateToString();
		}
	}

	public String getJobName() {
		return jobName;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
		if (this.autoToStringReCreate) {
			recreateToString();
		}
	}

	public String getTaskId() {
		return taskId;
	}

	public void setJobId(JobID jobId) {
		this.jobId = jobId;
		if (this.autoToStringReCreate) {
			recreateToString();
		}
	}

	public JobID getJobId() {
		return jobId;
	}

	public void setJobDefId(JobDefinitionID jobDefId) {
		this.jobDefId = jobDefId;
		if (this.autoToStringReCreate) {
			recreateToString();
		}
	}

	/**
	 * @return the schedulerId
	 */
	public SchedulerID getSchedulerId() {
		return schedulerId;
	}

	/**
	 * @param schedulerId
	 *            the schedulerId to set
	 */
	public void setSchedulerId(SchedulerID schedulerId) {
		this.schedulerId = schedulerId;
		if (this.autoToStringReCreate) {
			recreateToString();
		}
	}

	public void setJobNode(String jobNode) {
		this.jobNode = jobNode;
		if (this.autoToStringReCreate) {
			recreateToString();
		}
	}

	public String getJobNode() {
		return jobNode;
	}

	public void setJmsMessageID(String jmsMessageID) {
		this.jmsMessageID = jmsMessageID;
		if (this.autoToStringReCreate) {
			recreateToString();
		}
	}

	public String getJmsMessageID() {
		return jmsMessageID;
	}
	
	public void setCurrentAttempt(int currentAttempt) {
		this.currentAttempt = currentAttempt;
		if (this.autoToStringReCreate) {
			recreateToString();
		}
	}

	public int getCurrentAttempt() {
		return currentAttempt;
	}
	
	public void setAttemptsLeft(int attemptsLeft) {
		this.attemptsLeft = attemptsLeft;
		if (this.autoToStringReCreate) {
			recreateToString();
		}
	}

	public int getAttemptsLeft() {
		return attemptsLeft;
	}

	public void setReDeliveryDelayInterval(long redeliveryDelayInterval) {
		this.reDeliveryDelayInterval = redeliveryDelayInterval;
		if (this.autoToStringReCreate) {
			recreateToString();
		}
	}

	public long getReDeliveryDelayInterval() {
		return reDeliveryDelayInterval;
	}
	
	/**
	 * Rebuilds the text in a fixed field order, starting with a newline; each present field
	 * becomes "  , Label: value" ending in a newline. For example, with only taskName "T" and
	 * currentAttempt 2 set, the result is "\n  , TaskName: T\n  , Current Attempt: 2\n". ID
	 * objects are appended through their own toString.
	 */
	public void recreateToString() {
		StringBuffer jobIdentity = new StringBuffer("\n");
		if (taskName != null) {
			jobIdentity.append("  , TaskName: ").append(taskName).append("\n");
		}
		if (jobDefinitionName != null) {
			jobIdentity.append("  , JobDefName: ").append(jobDefinitionName)
					.append("\n");
		}
		if (applicationName != null) {
			jobIdentity.append("  , AppName: ").append(applicationName).append(
					"\n");
		}
		if (jobName != null) {
			jobIdentity.append("  , JobName: ").append(jobName).append("\n");
		}
		if (taskId != null) {
			jobIdentity.append("  , TaskId: ").append(taskId).append("\n");
		}
		if (jobId != null) {
			jobIdentity.append("  , JobId: ").append(jobId).append("\n");
		}
		if (jobDefId != null) {
			jobIdentity.append("  , JobDefId: ").append(jobDefId).append("\n");
		}
		if (schedulerId != null) {
			jobIdentity.append("  , SchedulerId: ").append(schedulerId).append(
					"\n");
		}
		if (jobNode != null) {
			jobIdentity.append("  , Node: ").append(jobNode).append("\n");
		}
		if (jmsMessageID != null) {
			jobIdentity.append("  , JMS MessageID: ").append(jmsMessageID).append("\n");
		}
		if (currentAttempt != -1) {
			jobIdentity.append("  , Current Attempt: ").append(currentAttempt).append("\n");
		}
		if (attemptsLeft != -1) {
			jobIdentity.append("  , Attempts Left: ").append(attemptsLeft).append("\n");
		}
		if (reDeliveryDelayInterval != -1) {
			// This is the last entry, so it ends with " milliseconds" rather than a newline.
			jobIdentity.append("  , Re-Delivery Delay Interval: ").append(reDeliveryDelayInterval).append(" milliseconds");
		}
		this.toString = jobIdentity.toString();
	}

	public String toString() {
		return toString;
	}
	
	/**
	 * Builds a job-ID-only form on each call, ignoring both the cache and the flag; a null jobId
	 * is appended as "null".
	 */
	public String simpleToString() {
		StringBuffer jobIdentity = new StringBuffer("\n");
		jobIdentity.append("  , JobId: ").append(this.jobId);
		return jobIdentity.toString();
	}
}
