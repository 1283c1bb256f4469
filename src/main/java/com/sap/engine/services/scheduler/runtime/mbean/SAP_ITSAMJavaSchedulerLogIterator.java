package com.sap.engine.services.scheduler.runtime.mbean;

import java.io.Serializable;

/**
 *
 * <p>Class: <code>SAP_ITSAMJavaSchedulerLogIterator</code></p>
 * <p>Description: <code>Internal class to iterate over a log<br>
		  The constructor arguments for this class can be found in the class SAP_ITSAMJavaSchedulerLog which can be obtained via GetJobLog(String JobId, int ResultSetSize, SAP_ITSAMJavaSchedulerLogIterator LogIterator) from the SAP_ITSAMJavaScheduler class.</code></p>
 *
 */

public class SAP_ITSAMJavaSchedulerLogIterator
	implements Serializable
{
	// attributes

  static final long serialVersionUID = -3729155478737014355L;

  /**
   * Holds one page of records; the array is stored and returned by reference, and is null after
   * the no-argument constructor.
   */
  private SAP_ITSAMJavaSchedulerLogRecord[] LogRecords;
  /**
   * Opaque state passed back into GetJobLog to continue the iteration; null after the no-argument
   * constructor.
   */
  private String StateDescriptor = null;



	/**
	 * <code>Constructor</code>
	 */
	public SAP_ITSAMJavaSchedulerLogIterator(){}


	/**
	 * <code>Constructor</code>
	 * @param LogRecords
	 * @param StateDescriptor
	 */
	public SAP_ITSAMJavaSchedulerLogIterator(SAP_ITSAMJavaSchedulerLogRecord[] LogRecords,String StateDescriptor)
	{
		this.LogRecords = LogRecords;
		this.StateDescriptor = StateDescriptor;
	}


	/**
	 * <code>getLogRecords</code>
	 * @return SAP_ITSAMJavaSchedulerLogRecord[]
	 */
	public SAP_ITSAMJavaSchedulerLogRecord[] getLogRecords()
	{
		return this.LogRecords;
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
