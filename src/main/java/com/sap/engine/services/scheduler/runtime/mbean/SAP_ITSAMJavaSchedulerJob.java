/*
 * Carries a snapshot of one job for the management interface. It holds identifiers for its task,
 * job definition, parent and scheduler, along with the node, the application, the submit, start
 * and end dates and a cancel flag. It also holds the retention period, return code, user, vendor
 * data, status text, name and description. Values are fixed by the constructor and only read
 * through getters, with null, false or zero defaults when the no-arg constructor is used.
 */
package com.sap.engine.services.scheduler.runtime.mbean;

public class SAP_ITSAMJavaSchedulerJob {

/* Properties */

  private String InstanceID = null;
  private String JobID = null;
  private String TaskID = null;
  private String ElementName = null;
  /**
   * The three Date fields stay null unless supplied. Their getters return the very Date object
   * passed in, so a caller that changes it also changes this job's value.
   */
  private java.util.Date StartTime = null;
  private boolean CancelRequest = false;
  private java.util.Date EndDate = null;
  private String JobDefinitionId = null;
  private String Node = null;
  private String ParentId = null;
  private int RetentionPeriod = 0;
  /**
   * The retention period and its text form are supplied separately and are never derived from each
   * other here.
   */
  private String RetentionPeriodFormatted = null;

  private short ReturnCode = (short)0;

  private String SchedulerID = null;
  private String SchedulerName = null;
  private String AppName = null;
  private java.util.Date SubmitDate = null;
  private String User = null;
  private String VendorData = null;
  /**
   * The status is held as text here, while the interface's GetJobStatus returns a short.
   */
  private String JobStatus = null;
  private String Name = null;
  private String Description = null;

  public SAP_ITSAMJavaSchedulerJob() {
  }

  /**
   * The 22 arguments follow the field order exactly. Many neighbouring parameters are Strings, so
   * a swapped pair still compiles and silently stores values in the wrong fields.
   */
  public SAP_ITSAMJavaSchedulerJob(
      String InstanceID,java.lang.String JobID,java.lang.String TaskID,java.lang.String ElementName,java.util.Date StartTime,
      boolean CancelRequest,
      java.util.Date EndDate,
      java.lang.String JobDefinitionId,java.lang.String Node,java.lang.String ParentId,
      int RetentionPeriod,java.lang.String RetentionPeriodFormatted,

      short ReturnCode,

      java.lang.String SchedulerID,java.lang.String SchedulerName,java.lang.String AppName,
      java.util.Date SubmitDate,
      java.lang.String User,java.lang.String VendorData,java.lang.String JobStatus,java.lang.String Name,java.lang.String Description) {

    this.InstanceID = InstanceID;
    this.JobID = JobID;
    this.TaskID = TaskID;
    this.ElementName = ElementName;
    this.StartTime = StartTime;
    this.CancelRequest = CancelRequest;
    this.EndDate = EndDate;
    this.JobDefinitionId = JobDefinitionId;
    this.Node = Node;
    this.ParentId = ParentId;
    this.RetentionPeriod = RetentionPeriod;
    this.RetentionPeriodFormatted = RetentionPeriodFormatted;

    this.ReturnCode = ReturnCode;

    this.SchedulerID = SchedulerID;
    this.SchedulerName = SchedulerName;
    this.AppName = AppName;
    this.SubmitDate = SubmitDate;
    this.User = User;
    this.VendorData = VendorData;
    this.JobStatus = JobStatus;
    this.Name = Name;
    this.Description = Description;
  }

  public String getInstanceID() {
    return InstanceID;
  }

  public String getJobID() {
    return JobID;
  }

  public String getTaskID() {
    return TaskID;
  }

  public String getElementName() {
    return ElementName;
  }

  public java.util.Date getStartTime() {
    return StartTime;
  }

  public boolean getCancelRequest() {
    return CancelRequest;
  }

  public java.util.Date getEndDate() {
    return EndDate;
  }

  public String getJobDefinitionId() {
    return JobDefinitionId;
  }

  public String getNode() {
    return Node;
  }

  public String getParentId() {
    return ParentId;
  }

  public int getRetentionPeriod() {
    return RetentionPeriod;
  }

  public String getRetentionPeriodFormatted() {
    return RetentionPeriodFormatted;
  }

  public short getReturnCode() {
    return ReturnCode;
  }

  public String getSchedulerID() {
    return SchedulerID;
  }

  public String getSchedulerName() {
    return SchedulerName;
  }

  public String getAppName() {
    return AppName;
  }

  public java.util.Date getSubmitDate() {
    return SubmitDate;
  }

  public String getUser() {
    return User;
  }

  public String getVendorData() {
    return VendorData;
  }

  public String getJobStatus() {
    return JobStatus;
  }

  public String getName() {
    return Name;
  }

  public String getDescription() {
    return Description;
  }
}
