/*
 * Bundles one batch of jobs with a StateDescriptor string. GetJobs returns it and accepts one back
 * as startQuery. Jobs stays null after the no-arg constructor.
 */
package com.sap.engine.services.scheduler.runtime.mbean;

public class SAP_ITSAMJavaSchedulerJobIterator {


  private SAP_ITSAMJavaSchedulerJob[] Jobs;
  private String StateDescriptor = null;


  public SAP_ITSAMJavaSchedulerJobIterator() {
  }

  public SAP_ITSAMJavaSchedulerJobIterator(SAP_ITSAMJavaSchedulerJob[] Jobs,String StateDescriptor) {
    this.Jobs = Jobs;
    this.StateDescriptor = StateDescriptor;
  }

  public SAP_ITSAMJavaSchedulerJob[] getJobs() {
    return Jobs;
  }

  public String getStateDescriptor() {
    return StateDescriptor;
  }

}
