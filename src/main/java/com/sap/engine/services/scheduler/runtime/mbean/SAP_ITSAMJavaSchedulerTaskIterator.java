package com.sap.engine.services.scheduler.runtime.mbean;

/**
 *
 * <p>Class: <code>SAP_ITSAMJavaSchedulerTaskIterator</code></p>
 * <p>Description: <code>Result of a query to the scheduled tasks in this class.<br>
		  The constructor arguments for this class can be found in the class SAP_ITSAMJavaSchedulerTaskIterator which can be obtained via GetTasks(String TaskFilter,SAP_ITSAMJavaSchedulerTaskIterator TaskIterator, int fetchSize) from the SAP_ITSAMJavaScheduler.</code></p>
 *
 */

public class SAP_ITSAMJavaSchedulerTaskIterator
{
	// attributes

  private SAP_ITSAMJavaSchedulerTask[] SchedulerTasks;
  /**
   * Opaque state passed back into GetTasks to fetch the next page; null after the no-argument
   * constructor.
   */
  private String StateDescriptor = null;



  /**
   * <code>Constructor</code>
   */
  public SAP_ITSAMJavaSchedulerTaskIterator(){}


  /**
   * <code>Constructor</code>
   * @param SchedulerTasks
   * @param StateDescriptor
   */
  public SAP_ITSAMJavaSchedulerTaskIterator(SAP_ITSAMJavaSchedulerTask[] SchedulerTasks,String StateDescriptor)
  {
    this.SchedulerTasks = SchedulerTasks;
    this.StateDescriptor = StateDescriptor;
  }


  /**
   * <code>getSchedulerTasks</code>
   * @return SAP_ITSAMJavaSchedulerTask[]
   */
  public SAP_ITSAMJavaSchedulerTask[] getSchedulerTasks()
  {
    // Returns the stored array itself, so writes into it alter this result.
    return this.SchedulerTasks;
  }


  /**
   * <code>getStateDescriptor</code>
   * @return String
   */
  public String getStateDescriptor()
  {
    return this.StateDescriptor;
  }
}
