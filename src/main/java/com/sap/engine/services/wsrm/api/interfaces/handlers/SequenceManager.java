package com.sap.engine.services.wsrm.api.interfaces.handlers;

import com.sap.engine.services.wsrm.api.interfaces.sequences.PersistentSequence;

/**
 * {@link SequenceManager} interface defines methods related to the managing
 * of persistent sequences.
 */
public interface SequenceManager {

	/**
	 * This method will obtain a {@link PersistentSequence} by the given String 
	 * representation of the logical ID of the sequence. The sequence id is used to 
	 * access the underlying reliable messaging engine and obtain the details for this sequence. 
	 * If the request passes successful, an instance of {@link PersistentSequence} will be built 
	 * from the obtained data. 
	 * <p> 
	 * Something very important to note here is the fact that the passed
	 * sequence ID is of a logical nature. This means that in the given execution
	 * context the same logical ID refers to the same persistent sequence, even
	 * if for some reason (sequence expiration, etc..) the sequence is re-created
	 * in the Storage Area Database. The consumer does not need to keep up with this
	 * technical detail, furthermore, he gains a guaranty that requests for a new
	 * persitent sequence with the same logical ID will return either an exception
	 * (if the sequence is broken from the RM Destination's point of view) or the 
	 * same sequence. The sole role of the logical sequence ID is to identify a
	 * persitent sequence at the SapBase.
	 * </p>
	 * 
	 * @param  id String representation of the logical sequence ID.
	 * 
	 * @return    Persistent sequence implementation of {@link PersistentSequence}.
	 */
	public PersistentSequence reusePersistentSequence(String id);
}
