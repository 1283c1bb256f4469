package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrixVector;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.persistence.GenericPersistence;
import com.sap.engine.messaging.impl.util.persistence.PersistenceException;
import com.sap.engine.messaging.impl.util.persistence.condition.AndCondition;
import com.sap.engine.messaging.impl.util.persistence.condition.Condition;
import com.sap.engine.messaging.impl.util.persistence.condition.GreaterThanEqualCondition;
import com.sap.engine.messaging.impl.util.persistence.condition.LessThanEqualCondition;

import java.util.Date;

/**
 * Handles persistence of system problems.
 */
public class SystemStatusPersistence
{
	/** holds id of class version */
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/SystemStatusPersistence.java#1 $";
	
	/** Trace for this class */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * Constructor.
	 */
	private SystemStatusPersistence()
	{
	}
	
	/**
	 * Persists the given vector.
	 * 
	 * @param smv the system matrix vector
	 * @throws PersistenceException if an error occurs during persistence
	 */
	protected static void persistSystemStatus(SystemMatrixVector smv)
		throws PersistenceException
	{
		final String SIGNATURE = "persistSystemStatus(SystemMatrixVector)"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE);
		
		// The cast fails with ClassCastException for any other SystemMatrixVector implementation.
		GenericPersistence.getInstance().persistObject((SystemMatrixVectorImpl)smv);
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Retrieves *all* system status entries.
	 * 
	 * @return An array containing all system matrix vector objects. If there are no entries an array
	 *         with length 0 is returned.
	 * @throws PersistenceException if an error occurs during persistence
	 */
	public static SystemMatrixVector[] retrieveAllSystemStatusEntries()
		throws PersistenceException
	{
		final String SIGNATURE = "retrieveAllSystemStatusEntries()"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE);
		
		SystemMatrixVector[] result = GenericPersistence.getInstance().retrieveAllObjects(SystemMatrixVectorImpl.class);
		
		TRACE.exiting(SIGNATURE, result);
		
		return result;
	}
	
	/**
	 * Retrieves all system status entries during the given time.
	 * If <code>null</code> is provided for <code>startDate</code> and <code>endDate</code> results for all
	 * entries are collected.
	 * 
	 * @param startDate the start date of the interesting period, ranges are inclusive
	 * @param endDate the end date of the interesting period, ranges are inclusive
	 * @return An array containing all system matrix vector objects. If there are no entries an array
	 *         with length 0 is returned.
	 * @throws PersistenceException if an error occurs during persistence
	 */
	public static SystemMatrixVector[] retrieveSystemStatusEntries(Date startDate, Date endDate)
		throws PersistenceException
	{
		final String SIGNATURE = "retrieveSystemStatusEntries(Date, Date)"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE, startDate, endDate);
		
		SystemMatrixVector[] result;
		
		// only handle date conditions for valid date intervals
		if (startDate == null && endDate == null)
		{
			// special case no dates given, get everything
			result = retrieveAllSystemStatusEntries();
		}
		else
		{
			// create time interval conditions
			GreaterThanEqualCondition startCond =
				new GreaterThanEqualCondition(SystemMatrixVectorImpl.ATTRIBUTE_TIMESTAMP, startDate);
			// Both conditions are built even when one date is null; only the conditions with a
			// non-null date are used below.
			LessThanEqualCondition endCond =
				new LessThanEqualCondition(SystemMatrixVectorImpl.ATTRIBUTE_TIMESTAMP, endDate);
	
			// handle different combinations of interval conditions for start and end dates
			Condition cond;
			
			if (startDate == null && endDate != null)
			{
				cond = endCond;
			}
			else if (startDate != null && endDate == null)
			{
				cond = startCond;
			}
			else
			{
				// Both bounds are inclusive; a start after the end yields an empty result.
				cond = new AndCondition(startCond, endCond);
			}
	
			result = GenericPersistence.getInstance().
						retrieveObjects(SystemMatrixVectorImpl.class, cond);
		}

		TRACE.exiting(SIGNATURE, result);
		
		return result;
	}
	
	/**
	 * Deletes *all* system matrix vector entries.
	 *  
	 * @throws PersistenceException if an error occurs during persistence
	 */
	public static void deleteAllSystemStatusEntries()
		throws PersistenceException
	{
		final String SIGNATURE = "deleteAllSystemStatusEntries()"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE);

		GenericPersistence.getInstance().deleteAllObjects(SystemMatrixVectorImpl.class);
		
		TRACE.exiting(SIGNATURE);
	}
}
