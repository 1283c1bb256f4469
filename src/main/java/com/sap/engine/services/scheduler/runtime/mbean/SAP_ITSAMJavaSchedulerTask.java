package com.sap.engine.services.scheduler.runtime.mbean;

import java.util.Date;

/**
 *
 * <p>Class: <code>SAP_ITSAMJavaSchedulerTask</code></p>
 * <p>Description: <code>Task defined by a Java scheduler.<br>
		  The following constructor arguments can be found in the class SAP_ITSAMJavaSchedulerTask which can be schedules using the Schedule(SAP_ITSAMJavaSchedulerTask SchedulerTask, String RunAsUser) method from the SAP_ITSAMJavaScheduler class.</code></p>
 *
 */

public class SAP_ITSAMJavaSchedulerTask
{
	// attributes

  private String ElementName = null;
  private String Description = null;
  /**
   * InstanceID is the internal identifier, while SchedulerTaskId is the one unique across all
   * submitted tasks; the two are set separately.
   */
  private String InstanceID = null;
  /**
   * Zero is the default; RetentionPeriodFormatted is passed in separately and is never derived
   * from this value, so the two can disagree.
   */
  private int RetentionPeriod = 0;
  private String RetentionPeriodFormatted = null;

  private SAP_ITSAMJavaSchedulerFilter[] Filters;

  /**
   * The rule that only one of JobDefinitionId, JobDefinitionName or AppName is set is described in
   * the docs but not enforced by this class.
   */
  private String JobDefinitionId = null;
  private String JobDefinitionName = null;
  private String AppName = null;

  private SAP_ITSAMJavaSchedulerJobParameter[] JobParameters;
  private SAP_ITSAMJavaSchedulerRecurringEntry[] RecurringEntries;
  private SAP_ITSAMJavaSchedulerCronEntry[] CronEntries;

  private String SchedulerTaskId = null;
  /**
   * Status is a string, although the documented values are numbered, for example PENDING (1) or
   * DISABLED (100); nothing here converts or checks it.
   */
  private String TaskStatus = null;
  private String TaskStatusDescription = null;
  private String SchedulingUser = null;
  private String RunAsUser = null;
  private String TaskSource = null;
  /**
   * Only the nineteen-argument constructor sets this field; the eighteen-argument one leaves it
   * null.
   */
  private Date TimeSubmitted = null;



  /**
   * <code>Constructor</code>
   */
  public SAP_ITSAMJavaSchedulerTask(){}


  /**
   * <code>Constructor</code>
   * @param ElementName - Short name of the task – used to identify the task. It serves as the key property that defines the instance part of the relative path to a unique instance of the task.
   * @param Description - Longer description of the task
   * @param InstanceID - Internal unique ID used to identify the task within the system.
   * @param RetentionPeriod - Retention period of the task.<br>The task qualifies for the purge depending on this value.
   * @param RetentionPeriodFormatted - Formatted representation of the RetentionPeriod field, e.g. 11:34:52 or 1638.09:48:12.
   * @param Filters - Filters to be observed for the task.
   * @param JobDefinitionId - ID of the job definition configured for the task (optional)<br>This is set, you cannot set a JobDefinitionName.
   * @param JobDefinitionName - Name of the job definition configured for the task (optional)<br>This is set, you cannot set a JobDefinitionId.
   * @param AppName - Name of the application or an empty string.<br>This is set, you cannot set a JobDefinitionId or JobDefinitionName.
   * @param JobParameters - Parameter of the job.<br>This field is not set, if neither a JobDefinitionId, nor a JobDefinitionName is set.
   * @param RecurringEntries - Recurring entries associated with the task.
   * @param CronEntries - Cron entries associated with the task.
   * @param SchedulerTaskId - ID that identifies the task uniquely within all tasks submitted to the scheduler.
   * @param TaskStatus - Current status of the job.<br>Allowed values:<ul><li>PENDING (1): Job is submitted but did not begin execution.</li><li>RUNNING (2): Job is currently being executed.</li><li>NOT_RESPONDING (3): The system cannot determine the job’s status.</li><li>ON_HOLD (4): A job was submitted but a processing error or administration action caused it to pause.</li><li>FINISHED_WITHOUT_RESULTS (5): The job's execution completed successfully.</li><li>ABORTED (6): The job was aborted.</li><li>CANCELLED (7): The job was cancelled by its submitter.</li><li>HELD_PENDING (8): Job is not ready to be executed pending administration action.</li><li>EXPIRED (9): The job is no longer in the system's queue.</li><li>DISABLED (100): If a task schedule was disabled via setting of a filter, job of this task are in this state.</li></ul>
   * @param TaskStatusDescription -> Human-readable string that describes additional information about the job's task status.
   * @param SchedulingUser - User who created and submitted the task.
   * @param RunAsUser - User whose credentials are attached to the job.
   * @param TaskSource
   */
  public SAP_ITSAMJavaSchedulerTask(String ElementName,String Description,String InstanceID,int RetentionPeriod,String RetentionPeriodFormatted,SAP_ITSAMJavaSchedulerFilter[] Filters,String JobDefinitionId,String JobDefinitionName,String AppName,SAP_ITSAMJavaSchedulerJobParameter[] JobParameters,SAP_ITSAMJavaSchedulerRecurringEntry[] RecurringEntries,SAP_ITSAMJavaSchedulerCronEntry[] CronEntries,String SchedulerTaskId,String TaskStatus,String TaskStatusDescription,String SchedulingUser,String RunAsUser,String TaskSource)
  {
    this.ElementName = ElementName;
    this.Description = Description;
    this.InstanceID = InstanceID;
    this.RetentionPeriod = RetentionPeriod;
    this.RetentionPeriodFormatted = RetentionPeriodFormatted;
    // Every array is stored by reference and is not copied, so a caller that changes an array
    // after construction also changes this task.
    this.Filters = Filters;
    this.JobDefinitionId = JobDefinitionId;
    this.JobDefinitionName = JobDefinitionName;
    this.AppName = AppName;
    this.JobParameters = JobParameters;
    this.RecurringEntries = RecurringEntries;
    this.CronEntries = CronEntries;
    this.SchedulerTaskId = SchedulerTaskId;
    this.TaskStatus = TaskStatus;
    this.TaskStatusDescription = TaskStatusDescription;
    this.SchedulingUser = SchedulingUser;
    this.RunAsUser = RunAsUser;
    this.TaskSource = TaskSource;
  }


  /**
   * <code>Constructor</code>
   * @param ElementName - Short name of the task – used to identify the task. It serves as the key property that defines the instance part of the relative path to a unique instance of the task.
   * @param Description - Longer description of the task
   * @param InstanceID - Internal unique ID used to identify the task within the system.
   * @param RetentionPeriod - Retention period of the task.<br>The task qualifies for the purge depending on this value.
   * @param RetentionPeriodFormatted - Formatted representation of the RetentionPeriod field, e.g. 11:34:52 or 1638.09:48:12.
   * @param Filters - Filters to be observed for the task.
   * @param JobDefinitionId - ID of the job definition configured for the task (optional)<br>This is set, you cannot set a JobDefinitionName.
   * @param JobDefinitionName - Name of the job definition configured for the task (optional)<br>This is set, you cannot set a JobDefinitionId.
   * @param AppName - Name of the application or an empty string.<br>This is set, you cannot set a JobDefinitionId or JobDefinitionName.
   * @param JobParameters - Parameter of the job.<br>This field is not set, if neither a JobDefinitionId, nor a JobDefinitionName is set.
   * @param RecurringEntries - Recurring entries associated with the task.
   * @param CronEntries - Cron entries associated with the task.
   * @param SchedulerTaskId - ID that identifies the task uniquely within all tasks submitted to the scheduler.
   * @param TaskStatus - Current status of the job.<br>Allowed values:<ul><li>PENDING (1): Job is submitted but did not begin execution.</li><li>RUNNING (2): Job is currently being executed.</li><li>NOT_RESPONDING (3): The system cannot determine the job’s status.</li><li>ON_HOLD (4): A job was submitted but a processing error or administration action caused it to pause.</li><li>FINISHED_WITHOUT_RESULTS (5): The job's execution completed successfully.</li><li>ABORTED (6): The job was aborted.</li><li>CANCELLED (7): The job was cancelled by its submitter.</li><li>HELD_PENDING (8): Job is not ready to be executed pending administration action.</li><li>EXPIRED (9): The job is no longer in the system's queue.</li><li>DISABLED (100): If a task schedule was disabled via setting of a filter, job of this task are in this state.</li></ul>
   * @param TaskStatusDescription -> Human-readable string that describes additional information about the job's task status.
   * @param SchedulingUser - User who created and submitted the task.
   * @param RunAsUser - User whose credentials are attached to the job.
   * @param TaskSource
   * @param TimeSubmitted - Submitted time 
   */
  public SAP_ITSAMJavaSchedulerTask(String ElementName,String Description,String InstanceID,int RetentionPeriod,String RetentionPeriodFormatted,SAP_ITSAMJavaSchedulerFilter[] Filters,String JobDefinitionId,String JobDefinitionName,String AppName,SAP_ITSAMJavaSchedulerJobParameter[] JobParameters,SAP_ITSAMJavaSchedulerRecurringEntry[] RecurringEntries,SAP_ITSAMJavaSchedulerCronEntry[] CronEntries,String SchedulerTaskId,String TaskStatus,String TaskStatusDescription,String SchedulingUser,String RunAsUser,String TaskSource,Date TimeSubmitted)
  {
    // Delegates to the eighteen-argument constructor first, so all shared fields are set in one
    // place, and only TimeSubmitted is added afterwards.
    this(ElementName,Description,InstanceID,RetentionPeriod,RetentionPeriodFormatted,Filters,JobDefinitionId,JobDefinitionName,AppName,JobParameters,RecurringEntries,CronEntries,SchedulerTaskId,TaskStatus,TaskStatusDescription,SchedulingUser,RunAsUser,TaskSource);
    // The Date is stored by reference, so later changes to it by the caller show through
    // getTimeSubmitted.
    this.TimeSubmitted = TimeSubmitted;    
  }




  /**
   * <code>getElementName</code>
   * @return String - Short name of the task – used to identify the task. It serves as the key property that defines the instance part of the relative path to a unique instance of the task.
   */
  public String getElementName()
  {
    return this.ElementName;
  }


  /**
   * <code>getDescription</code>
   * @return String - Longer description of the task
   */
  public String getDescription()
  {
    return this.Description;
  }


  /**
   * <code>getInstanceID</code>
   * @return String - Internal unique ID used to identify the task within the system.
   */
  public String getInstanceID()
  {
    return this.InstanceID;
  }


  /**
   * <code>getRetentionPeriod</code>
   * @return int - Retention period of the task.<br>The task qualifies for the purge depending on this value.
   */
  public int getRetentionPeriod()
  {
    return this.RetentionPeriod;
  }


  /**
   * <code>getRetentionPeriodFormatted</code>
   * @return String - Formatted representation of the RetentionPeriod field, e.g. 11:34:52 or 1638.09:48:12.
   */
  public String getRetentionPeriodFormatted()
  {
    return this.RetentionPeriodFormatted;
  }


  /**
   * <code>getFilters</code>
   * @return SAP_ITSAMJavaSchedulerFilter[] - Filters to be observed for the task.
   */
  public SAP_ITSAMJavaSchedulerFilter[] getFilters()
  {
    return this.Filters;
  }


  /**
   * <code>getJobDefinitionId</code>
   * @return String - ID of the job definition configured for the task (optional)<br>This is set, you cannot set a JobDefinitionName.
   */
  public String getJobDefinitionId()
  {
    return this.JobDefinitionId;
  }


  /**
   * <code>getJobDefinitionName</code>
   * @return String - Name of the job definition configured for the task (optional)<br>This is set, you cannot set a JobDefinitionId.
   */
  public String getJobDefinitionName()
  {
    return this.JobDefinitionName;
  }


  /**
   * <code>getAppName</code>
   * @return String - Name of the application or an empty string.<br>This is set, you cannot set a JobDefinitionId or JobDefinitionName.
   */
  public String getAppName()
  {
    return this.AppName;
  }


  /**
   * <code>getJobParameters</code>
   * @return SAP_ITSAMJavaSchedulerJobParameter[] - Parameter of the job.<br>This field is not set, if neither a JobDefinitionId, nor a JobDefinitionName is set.
   */
  public SAP_ITSAMJavaSchedulerJobParameter[] getJobParameters()
  {
    return this.JobParameters;
  }


  /**
   * <code>getRecurringEntries</code>
   * @return SAP_ITSAMJavaSchedulerRecurringEntry[] - Recurring entries associated with the task.
   */
  public SAP_ITSAMJavaSchedulerRecurringEntry[] getRecurringEntries()
  {
    return this.RecurringEntries;
  }


  /**
   * <code>getCronEntries</code>
   * @return SAP_ITSAMJavaSchedulerCronEntry[] - Cron entries associated with the task.
   */
  public SAP_ITSAMJavaSchedulerCronEntry[] getCronEntries()
  {
    return this.CronEntries;
  }


  /**
   * <code>getSchedulerTaskId</code>
   * @return String - ID that identifies the task uniquely within all tasks submitted to the scheduler.
   */
  public String getSchedulerTaskId()
  {
    return this.SchedulerTaskId;
  }


  /**
   * <code>getTaskStatus</code>
   * @return String - Current status of the job.<br>Allowed values:<ul><li>PENDING (1): Job is submitted but did not begin execution.</li><li>RUNNING (2): Job is currently being executed.</li><li>NOT_RESPONDING (3): The system cannot determine the job’s status.</li><li>ON_HOLD (4): A job was submitted but a processing error or administration action caused it to pause.</li><li>FINISHED_WITHOUT_RESULTS (5): The job's execution completed successfully.</li><li>ABORTED (6): The job was aborted.</li><li>CANCELLED (7): The job was cancelled by its submitter.</li><li>HELD_PENDING (8): Job is not ready to be executed pending administration action.</li><li>EXPIRED (9): The job is no longer in the system's queue.</li><li>DISABLED (100): If a task schedule was disabled via setting of a filter, job of this task are in this state.</li></ul>
   */
  public String getTaskStatus()
  {
    return this.TaskStatus;
  }


  /**
   * <code>getTaskStatusDescription</code>
   * @return String -> Human-readable string that describes additional information about the job's task status.
   */
  public String getTaskStatusDescription()
  {
    return this.TaskStatusDescription;
  }


  /**
   * <code>getSchedulingUser</code>
   * @return String - User who created and submitted the task.
   */
  public String getSchedulingUser()
  {
    return this.SchedulingUser;
  }


  /**
   * <code>getRunAsUser</code>
   * @return String - User whose credentials are attached to the job.
   */
  public String getRunAsUser()
  {
    return this.RunAsUser;
  }

  /**
   * <code>getTaskSource</code>
   * @return String
   */
  public String getTaskSource()
  {
    return this.TaskSource;
  }
  
  /**
   * <code>getTimeSubmitted</code>
   * @return Date
   */
  public Date getTimeSubmitted()
  {
    // Null when the task was built without a submission time.
    return this.TimeSubmitted;
  }
}
