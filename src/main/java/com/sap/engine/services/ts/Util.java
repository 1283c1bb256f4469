/*
 * Static helpers translate transaction states between JTA integer codes and OMG CosTransactions
 * Status objects, and render a Throwable's stack trace as a String. The two conversions cover the
 * same nine named states in both directions, so a round trip keeps any of those states. Any other
 * input becomes the target side's unknown state.
 */
package com.sap.engine.services.ts;

import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.omg.CosTransactions.Status;

public class Util
{
	private static final Location LOCATION = Location.getLocation(Util.class);

	/**
	 *  Convert JTA status to an OMG status
	 *  
	 *  @param status	the JTA status to convert
	 *  @return		OMG Status 
	 */
	public static Status jta2omgStatus(int status)
	{
		// Each JTA constant maps to the OMG state of the same meaning; for example,
		// STATUS_PREPARED gives StatusPrepared.
		switch(status)
		{
			case javax.transaction.Status.STATUS_ACTIVE:
				return Status.StatusActive;
			case javax.transaction.Status.STATUS_MARKED_ROLLBACK:
				return Status.StatusMarkedRollback;
			case javax.transaction.Status.STATUS_COMMITTING:
				return Status.StatusCommitting;
			case javax.transaction.Status.STATUS_COMMITTED:
				return Status.StatusCommitted;
			case javax.transaction.Status.STATUS_ROLLING_BACK:
				return Status.StatusRollingBack;
			case javax.transaction.Status.STATUS_ROLLEDBACK:
				return Status.StatusRolledBack;
			case javax.transaction.Status.STATUS_PREPARED:
				return Status.StatusPrepared;
			case javax.transaction.Status.STATUS_PREPARING:
				return Status.StatusPreparing;
			case javax.transaction.Status.STATUS_NO_TRANSACTION:
				return Status.StatusNoTransaction;
			// STATUS_UNKNOWN, and any integer outside the listed constants, ends here as
			// StatusUnknown instead of raising an error.
			default : return Status.StatusUnknown;
		}
	}

	/**
	 *  Converts and OMG status to JTA status
	 *  
	 *  @param status	OMG status to convert
	 *  @return		JTA status
	 */
	public static int omg2jtaStatus(Status status)
	{
		// Kept as the result when no branch below matches, which covers StatusUnknown and null
		// input.
		int st = javax.transaction.Status.STATUS_UNKNOWN;
		// The branches compare by reference against the Status constants, checking the nine known
		// states one after another.
		if(status == Status.StatusActive)
		{
			st = javax.transaction.Status.STATUS_ACTIVE;
		}
		else
			if(status == Status.StatusMarkedRollback)
			{
				st = javax.transaction.Status.STATUS_MARKED_ROLLBACK;
			}
			else
				if(status == Status.StatusCommitting)
				{
					st = javax.transaction.Status.STATUS_COMMITTING;
				}
				else
					if(status == Status.StatusCommitted)
					{
						st = javax.transaction.Status.STATUS_COMMITTED;
					}
					else
						if(status == Status.StatusRollingBack)
						{
							st = javax.transaction.Status.STATUS_ROLLING_BACK;
						}
						else
							if(status == Status.StatusRolledBack)
							{
								st = javax.transaction.Status.STATUS_ROLLEDBACK;
							}
							else
								if(status == Status.StatusPrepared)
								{
									st = javax.transaction.Status.STATUS_PREPARED;
								}
								else
									if(status == Status.StatusPreparing)
									{
										st = javax.transaction.Status.STATUS_PREPARING;
									}
									else
										if(status == Status.StatusNoTransaction)
										{
											st = javax.transaction.Status.STATUS_NO_TRANSACTION;
										}
		return st;
	}

	/**
	 *  Gets the stack trace of a {@link Throwable}'s object
	 *  
	 *  @param ex	Throwable object
	 *  @return		String value containing the complete stacktrace
	 */
	public static String getStackTrace(Throwable ex)
    {
		StringWriter stringWriter = new StringWriter();
		// With autoflush on, each line that printStackTrace prints is pushed to the StringWriter
		// before toString reads it.
		PrintWriter writer = new PrintWriter(stringWriter, true);
		// A null ex throws NullPointerException here.
		ex.printStackTrace(writer);
		return stringWriter.toString();
	}

}
