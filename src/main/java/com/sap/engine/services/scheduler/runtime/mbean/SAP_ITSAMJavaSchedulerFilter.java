/*
 * Pairs a start and an end scheduler time as one filter window, as used by the interface's
 * AddFilters, RemoveFilters and SetFilters. Both ends are fixed at construction and stay null with
 * the no-arg constructor.
 */
package com.sap.engine.services.scheduler.runtime.mbean;

public class SAP_ITSAMJavaSchedulerFilter {

/* Properties */
  private SAP_ITSAMJavaSchedulerTime StartTime;
  private SAP_ITSAMJavaSchedulerTime EndTime;

  public SAP_ITSAMJavaSchedulerFilter() {
  }

  public SAP_ITSAMJavaSchedulerFilter(SAP_ITSAMJavaSchedulerTime StartTime, SAP_ITSAMJavaSchedulerTime EndTime) {
    this.StartTime = StartTime;
    this.EndTime = EndTime;
  }

  public SAP_ITSAMJavaSchedulerTime getStartTime() {
    return StartTime;
  }

  public SAP_ITSAMJavaSchedulerTime getEndTime() {
    return EndTime;
  }
}
