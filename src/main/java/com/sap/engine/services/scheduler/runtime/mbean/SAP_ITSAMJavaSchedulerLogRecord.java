package com.sap.engine.services.scheduler.runtime.mbean;

import java.io.Serializable;
import java.util.Date;

/**
 *
 * <p>Class: <code>SAP_ITSAMJavaSchedulerLogRecord</code></p>
 * <p>Description: <code>Recorded messages and trace output from the log record</code></p>
 *
 */

public class SAP_ITSAMJavaSchedulerLogRecord
	implements Serializable
{
	// attributes

  static final long serialVersionUID = -3729155478737014355L;

  /**
   * Null strings and a zero severity stand for "not set" when the no-argument constructor is used.
   */
  private String Message = null;
  private Date Time = null;
  private int Severity = 0;



	/**
	 * <code>Constructor</code>
	 */
	public SAP_ITSAMJavaSchedulerLogRecord(){}


	/**
	 * <code>Constructor</code>
	 * @param Message
	 * @param Time
	 * @param Severity
	 */
	public SAP_ITSAMJavaSchedulerLogRecord(String Message,Date Time,int Severity)
	{
		this.Message = Message;
		// The Date is kept by reference, and Date is mutable, so changes made by the caller after
		// construction show up in getTime.
		this.Time = Time;
		this.Severity = Severity;
	}


	/**
	 * <code>getMessage</code>
	 * @return String - Log message
	 */
	public String getMessage()
	{
		return this.Message;
	}


	/**
	 * <code>getTime</code>
	 * @return Date - Creation time
	 */
	public Date getTime()
	{
		return this.Time;
	}


	/**
	 * <code>getSeverity</code>
	 * @return int - Severity of the message.
	 */
	public int getSeverity()
	{
		return this.Severity;
	}
}
