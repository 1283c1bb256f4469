/*
 * Reports one computed fire time with a Filtered flag and the ID of its task. GetFireTimes and
 * GetFireTimes2 on the scheduler interface return arrays of these.
 */
package com.sap.engine.services.scheduler.runtime.mbean;

public class SAP_ITSAMJavaSchedulerFireTimeEvent {

/* Properties */
  private SAP_ITSAMJavaSchedulerTime Time;

  private boolean Filtered = false;
  private String TaskId = null;


  public SAP_ITSAMJavaSchedulerFireTimeEvent() {
  }

  public SAP_ITSAMJavaSchedulerFireTimeEvent(SAP_ITSAMJavaSchedulerTime Time, boolean Filtered, String TaskId) {
    this.Time       = Time;
    this.Filtered   = Filtered;
    this.TaskId     = TaskId;
  }
  public SAP_ITSAMJavaSchedulerTime getTime() {
    return Time;
  }
  public boolean getFiltered() {
    return Filtered;
  }
  public String getTaskId() {
    return TaskId;
  }
}
