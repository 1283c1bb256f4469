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
 * $Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/SystemStatusPersistence.java#1 $
 * 
 * This class handles the persistence of SystemMatrixVector objects.
 */
public class SystemStatusPersistence {

	/**
     * Version ID for source control.
     */
    private static final String VERSION_ID = 
        "$Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/SystemStatusPersistence.java#1 $";
    
		
	/** Standard Trace */
	private static final Trace TRACE = new Trace(VERSION_ID);

    
	/** 
	 * Private constructor. 
	 */
    private SystemStatusPersistence() {}
    
    
	/**
	 * Persists one SystemMatrixVector instance.
	 * 
	 * @param smv the instance to persist
	 * @throws PersistenceException
	 */
	protected static void persistSystemStatus(SystemMatrixVector smv) throws PersistenceException {
    	final String SIGNATURE = "persistSystemStatus(SystemMatrixVector)";
    	TRACE.entering(SIGNATURE);

        // system matrix vectors are created as SystemMatrixVectorImpl instances
    	GenericPersistence.getInstance().persistObject((SystemMatrixVectorImpl)smv);
    
    	TRACE.exiting(SIGNATURE);
    }
	
    
	/**
	 * Retrieves all SystemMatrixVectors from the persistent storage.
	 * 
	 * @return array of SystemMatrixVectors
	 * @throws PersistenceException
	 */
    public static SystemMatrixVector[] retrieveAllSystemStatusEntries() throws PersistenceException {
    	final String SIGNATURE = "retrieveAllSystemStatusEntries()";
    	TRACE.entering(SIGNATURE);
    
    	// The query covers every stored SystemMatrixVectorImpl with no filter, so the result grows
    	// with everything persisted until deleteAllSystemStatusEntries is called.
    	SystemMatrixVector[] result = GenericPersistence.getInstance().retrieveAllObjects(SystemMatrixVectorImpl.class);

    	TRACE.exiting(SIGNATURE, result);
    	return result;
    }
	
    
	/**
	 * Retrieves all SystemMatrixVectors from the persistent storage that have been created by MessagingSystem between 
	 * <I>startDate</I> and <I>endDate</I>.
	 * 
	 * @return array of SystemMatrixVectors
	 * @throws PersistenceException
	 */
    public static SystemMatrixVector[] retrieveSystemStatusEntries(
    	Date startDate, 
    	Date endDate) 
    	throws PersistenceException 
    {
    	final String SIGNATURE = "retrieveSystemStatusEntries(Date, Date)";
    	TRACE.entering(SIGNATURE, startDate, endDate);
    
    	SystemMatrixVector[] result = null;
    	// If both bounds are null, all entries are returned. If only one bound is set, the range
    	// is open on the other side.
    	if (startDate == null && endDate == null) {
    		result = retrieveAllSystemStatusEntries();
    	} else {
	    	// Both conditions are built even when one date is null; only the condition whose date
	    	// is set is actually used. Both bounds are inclusive, so an entry stamped exactly at
	    	// startDate or endDate is returned.
	    	GreaterThanEqualCondition startCond = new GreaterThanEqualCondition(SystemMatrixVectorImpl.ATTRIBUTE_TIMESTAMP, startDate); 
	    	LessThanEqualCondition endCond = new LessThanEqualCondition(SystemMatrixVectorImpl.ATTRIBUTE_TIMESTAMP, endDate);
	    	Condition cond;
	    	if (startDate == null && endDate != null) {
	    		cond = endCond;
	    	} else if (startDate != null && endDate == null) {
	    		cond = startCond;
	    	} else {
	    		// When both dates are given, a startDate later than endDate yields an empty
	    		// result.
	    		cond = new AndCondition(startCond, endCond);
	    	}
	    
	    	result = GenericPersistence.getInstance().retrieveObjects(SystemMatrixVectorImpl.class, cond);
    	}
    	TRACE.exiting(SIGNATURE, result);
    	return result;
    }	
    
    
	/**
	 * Deletes all SystemMatrixVectors.
	 * 
	 * @throws PersistenceException
	 */
    public static void deleteAllSystemStatusEntries() throws PersistenceException {
    	final String SIGNATURE = "deleteAllSystemStatusEntries()";
    	TRACE.entering(SIGNATURE);
    
    	GenericPersistence.getInstance().deleteAllObjects(SystemMatrixVectorImpl.class);
    
    	TRACE.exiting(SIGNATURE);
    }	
    
} // end of SystemStatusPersistence
