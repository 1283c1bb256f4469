package com.sap.engine.services.scheduler.runtime.mbean;

/**
 *
 * <p>Class: <code>SAP_ITSAMJavaSchedulerRecurringEntry</code></p>
 * <p>Description: <code>Time for a recurring task.</code></p>
 *
 */

public class SAP_ITSAMJavaSchedulerRecurringEntry
{
	// attributes

  private String InstanceID = null;
  /**
   * Start and end times are stored without any check that the start comes before the end, or that
   * either is non-null.
   */
  private SAP_ITSAMJavaSchedulerTime StartTime;
  private SAP_ITSAMJavaSchedulerTime EndTime;
  /**
   * Zero is both the default and a value a caller can pass in; nothing here rejects a zero or
   * negative period.
   */
  private long Period = 0;



	/**
	 * <code>Constructor</code>
	 */
	public SAP_ITSAMJavaSchedulerRecurringEntry(){}


	/**
	 * <code>Constructor</code>
	 * @param InstanceID
	 * @param StartTime
	 * @param EndTime
	 * @param Period
	 */
	public SAP_ITSAMJavaSchedulerRecurringEntry(String InstanceID,SAP_ITSAMJavaSchedulerTime StartTime,SAP_ITSAMJavaSchedulerTime EndTime,long Period)
	{
		this.InstanceID = InstanceID;
		this.StartTime = StartTime;
		this.EndTime = EndTime;
		this.Period = Period;
	}


	/**
	 * <code>getInstanceID</code>
	 * @return String - InstanceID
	 */
	public String getInstanceID()
	{
		return this.InstanceID;
	}


	/**
	 * <code>getStartTime</code>
	 * @return SAP_ITSAMJavaSchedulerTime - Start time of the period.
	 */
	public SAP_ITSAMJavaSchedulerTime getStartTime()
	{
		return this.StartTime;
	}


	/**
	 * <code>getEndTime</code>
	 * @return SAP_ITSAMJavaSchedulerTime - End time of the period.
	 */
	public SAP_ITSAMJavaSchedulerTime getEndTime()
	{
		return this.EndTime;
	}


	/**
	 * <code>getPeriod</code>
	 * @return long - Period. The task is run in this period.
	 */
	public long getPeriod()
	{
		return this.Period;
	}
}
