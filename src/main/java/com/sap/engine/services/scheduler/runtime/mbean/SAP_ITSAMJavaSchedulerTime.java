package com.sap.engine.services.scheduler.runtime.mbean;

import java.util.Date;

/**
 *
 * <p>Class: <code>SAP_ITSAMJavaSchedulerTime</code></p>
 * <p>Description: <code>Container for a time entry with time zone identifier.</code></p>
 *
 */

public class SAP_ITSAMJavaSchedulerTime
{
	// attributes

  private String TimeZone = null;
  /**
   * Time zone and time are kept separately; nothing here converts the Date into the named zone.
   */
  private Date Time = null;



	/**
	 * <code>Constructor</code>
	 */
	public SAP_ITSAMJavaSchedulerTime(){}


	/**
	 * <code>Constructor</code>
	 * @param TimeZone
	 * @param Time
	 */
	public SAP_ITSAMJavaSchedulerTime(String TimeZone,Date Time)
	{
		this.TimeZone = TimeZone;
		this.Time = Time;
	}


	/**
	 * <code>getTimeZone</code>
	 * @return String - Time zone that the time entry relates to. For example, for U.S. Eastern time, "EST."
	 */
	public String getTimeZone()
	{
		return this.TimeZone;
	}


	/**
	 * <code>getTime</code>
	 * @return Date - Time on the scheduled server in the given time zone.
	 */
	public Date getTime()
	{
		return this.Time;
	}
}
