package com.sap.engine.messaging.impl.core.sequencer;

import com.sap.engine.interfaces.messaging.api.systemstatus.SequenceKey;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * This class represents the unique key of a sequence of entities (flavors). A
 * key has a context, serialisationContext, which identifies the entity in broad
 * terms, and a sequenceNumber within this context.
 * Two keys are equal if their contexts are equal, as well as their numbers.
 * 
 *
 */
public class SequenceKeyImpl  implements SequenceKey, Comparable<SequenceKeyImpl> {

	// the source VersionId information
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/sequencer/SequenceKeyImpl.java#1 $"; 
	// standard tracing code
	private static final Trace TRACE = new Trace(VERSION_ID);
	// for serialization
	private static final long serialVersionUID = 42L;
	/////////////////////////////////
	//attributes
	// lazily evaluated hash code
	private int hashCode = -1;
	/**
	 * The context and number together form the key's identity; both are set only in the
	 * constructors, which is what keeps the cached hash code valid.
	 */
	private String serializationContext;
	private Long sequenceNum;
	/////////////////////////////////
	//constructors
	/**
	 * the simple constructor taking the two parts of the sequence key
	 * @param serializationContext
	 * @param sequenceNumber
	 */
	public SequenceKeyImpl(String serializationContext, Long sequenceNumber) {
		String SIGNATURE = "SequenceKey(String, Long)";
		TRACE.entering(SIGNATURE, serializationContext, sequenceNumber);
		this.serializationContext = serializationContext;
		this.sequenceNum = sequenceNumber;
		TRACE.exiting(SIGNATURE);
	}
	/**
	 * the constructor taking the queue message
	 * @param qmsg the system object the sequence key is referencing
	 */
	public SequenceKeyImpl(QueueMessage qmsg) {
		String SIGNATURE = "SequenceKey(QueueMessage)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, qmsg);
		}
		this.serializationContext = qmsg.getTransportableMessage().getSerializationContext();
		this.sequenceNum = new Long(qmsg.getSequenceNumber());
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}
	/////////////////////////////////
	//public methods
	/**
	 * returns the next sequential sequence key.
	 * @param seqKey
	 * @return the key with the same context and the sequence number increased by one
	 */
	public static SequenceKeyImpl getNextSequenceKey(SequenceKey seqKey) {
		// Keeps the context and adds one to the number, e.g. context C with number 7 gives C with
		// number 8. A null number fails with a NullPointerException, and Long.MAX_VALUE wraps
		// around to Long.MIN_VALUE.
		return new SequenceKeyImpl(seqKey.getSerializationContext(), new Long(seqKey.getSequenceNumber().longValue() + 1));
	}
	/**
	 * returns the previous sequential sequence key.
	 * @param seqKey
	 * @return the key with the same context and the sequence number decreased by one
	 */
	public static SequenceKeyImpl getPreviousSequenceKey(SequenceKey seqKey) {
		// Keeps the context and subtracts one, e.g. number 7 gives 6; zero gives -1, because no
		// lower bound is checked.
		return new SequenceKeyImpl(seqKey.getSerializationContext(), new Long(seqKey.getSequenceNumber().longValue() - 1));
	}
	/**
	 * convenience method which tells whether two keys are from the same sequence
	 * @param seqKey
	 * @return true if keys are both from sequences with the same context, else false
	 */
	public boolean belongsToSequence(SequenceKeyImpl seqKey) {
		boolean belongsToSequence = false;
		// A null argument gives false, but a null context on this key throws a
		// NullPointerException.
		if (seqKey != null && this.serializationContext.equals(seqKey.getSerializationContext())) {
			belongsToSequence = true;
		}
		return belongsToSequence;
	}
	/**
	 * convenience method which tells whether the key has a sequence number which
	 * is greater than the provided sequenceKey -- useful for piling up sequence
	 * numbers in the same sequence
	 * @param seqKey
	 * @return true if the sequence number of this is greater than the one of
	 * the provided key, else return false
	 */
	public boolean hasGreaterSequenceNumber(SequenceKeyImpl seqKey) {
		boolean hasGreaterSeqNum = false;
		// Unboxes both Long values, so a null number on either key throws a NullPointerException
		// instead of returning false.
		if (seqKey != null && this.sequenceNum > seqKey.getSequenceNumber()) {
			hasGreaterSeqNum = true;
		}
		return hasGreaterSeqNum;
	}
	/////////////////////////////////
	//methods implementing SequenceKey
	/** 
	 * @see com.sap.engine.interfaces.messaging.api.systemstatus.SequenceKey#getSerializationContext()
	 */
	@Override
	public String getSerializationContext() {
		String SIGNATURE = "getSerializationContext()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, this.serializationContext);
		return this.serializationContext;
	}
	/** 
	 * @see com.sap.engine.interfaces.messaging.api.systemstatus.SequenceKey#getSequenceNumber()
	 */
	@Override
	public Long getSequenceNumber() {
		String SIGNATURE = "getSequenceNumber()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, this.sequenceNum);
		return this.sequenceNum;
	}
	/////////////////////////////////
	//overridden methods from Object
	
	@Override
	/**
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 *      It is necessary for the sake of the hash functions
	 *      contract.
	 * @param obj
	 * @return true if obj equals this, here if both are 
	 *      SequenceKeyImpl instances and have the same
	 *      serialization context and sequence number
	 */
	public boolean equals(Object obj) {
		String SIGNATURE = "equals(Object)";
		TRACE.entering(SIGNATURE, obj);
		boolean equals;
		// The identity check returns true even when the fields are null, before either field is
		// dereferenced.
		if (obj == this) {
			equals = true;
		} else if (!(obj instanceof SequenceKeyImpl)){
			equals = false;
		} else {
			SequenceKeyImpl sk = (SequenceKeyImpl) obj;
			// A null context or number on this key throws here, even though hashCode tolerates
			// nulls.
			equals = (serializationContext.equals(sk.getSerializationContext()) && 
					  sequenceNum.equals(sk.getSequenceNumber()));
		}
		TRACE.exiting(SIGNATURE, new Boolean(equals));
		return equals;
	}

	/**
	 * Keys with different contexts compare as 0, so this ordering is only meaningful within one
	 * context. Mixing contexts in one sorted collection breaks transitivity and disagrees with
	 * equals.
	 */
	@Override
	public int compareTo(SequenceKeyImpl obj) {
		int val = 0;
		SequenceKeyImpl targetKey = obj;
		//compare the two sequenceKeys only if they have
		//the same serialization context
		if (serializationContext.equals(targetKey.getSerializationContext())) {
			// Both numbers are unboxed, so a null number on either key throws a
			// NullPointerException.
			if (sequenceNum < targetKey.getSequenceNumber()) {
				val = -1;
			}
			else if (sequenceNum > targetKey.getSequenceNumber()) {
				val = 1;
			}
		}
		return val;
	}

	@Override
	/**
	 * @see java.lang.Object#hashCode()
	 *      The hash code is calculated as the xor combination of the
	 *      hashCode of the serializationContext and of the sequence
	 *      number.
	 */
	public int hashCode() {
		String SIGNATURE = "hashCode()";
		TRACE.entering(SIGNATURE);
		// The value -1 marks the hash as not yet computed. If the XOR itself comes out as -1, the
		// hash is recomputed on every call, which gives the same result but is not cached.
		if (hashCode == -1) {
			int h1 = (this.serializationContext != null ? this.serializationContext.hashCode() : 0);
			int h2 = (this.sequenceNum != null ? this.sequenceNum.hashCode() : 0);
			// XOR of the two parts: for example, a context hash of 12 and a number of 5, whose
			// Long hash is 5, give 12 ^ 5 = 9.
			hashCode = h1 ^ h2;
		}
		TRACE.exiting(SIGNATURE, new Integer(hashCode));
		return hashCode;
	}

	@Override
	public String toString() {
		// Throws a NullPointerException if the sequence number is null.
		return "SequenceKey: " + this.serializationContext + "(" + this.sequenceNum.longValue() + ")";
	}

}
