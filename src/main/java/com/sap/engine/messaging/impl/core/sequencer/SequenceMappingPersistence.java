package com.sap.engine.messaging.impl.core.sequencer;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.store.container.ParentMessageInfo;
import com.sap.engine.messaging.impl.util.tx.TxOperation;

import java.util.List;

/**
 * 
 * Persistence operations for EOIO sub sequence mappings. 
 */
public interface SequenceMappingPersistence {
	
	/**
	 * Interface constants are implicitly static and final; the autounboxed Boolean values give
	 * plain true for MAX and false for MIN, passed as the select flag of
	 * selectMaxOrMinChildSequenceNumber.
	 */
	boolean MAX = Boolean.TRUE;
    boolean MIN = Boolean.FALSE;
	
	/**
     * Select MAX/MIN Child Sequence Number related to a parent sub Sequence.
     * 
     * @param select MAX or MIN
     * @param parentCtxInfo
     * @param parentSubSequenceId
     * @param partitionId
     * @return long representing the sequence number of an existing child mapping
     * @throws MessagingException
     */
	long selectMaxOrMinChildSequenceNumber(boolean select, String parentCtxInfo, String parentSubSequenceId, long partitionId) throws MessagingException;
	
	/**
	 * Get the parent Sequence Mapping related to a parent (= subSequenceId) EOIO Context. 
	 * Checks if the parent message is YET unprocessed (part of the current running sub sequence).
	 * @param parentSubSequenceId
	 * @return a Sequence Mapping or null if none exists
	 * @throws MessagingException
	 */
	public SequenceMapping selectSingleSequenceMappingOfSubSequence(String parentSubSequenceId)  throws MessagingException; 

	/**
	 * Get a Sequence Mapping related to a child message. Check all existing (YET unprocessed) parent EOIO Context Sequence mappings.
	 * @param messageKey
	 * @return a Sequence Mapping or null if none exists
	 * @throws MessagingException
	 */
	public SequenceMapping selectSingleSequenceMappingOfChildMessage(MessageKey messageKey) throws MessagingException;
	

	/**
	 * Persist a Sequence Mapping entry.
	 * @param sequenceMapping
	 * @throws MessagingException
	 */
	public void insertSequenceMapping(SequenceMapping sequenceMapping) throws MessagingException;

	/**
	 * Get all Sequence Mapping entries by parent EOIO Context.
	 * @param parentCtxInfo
	 * @param partitionId
	 */
	public List<SequenceMapping> selectSequenceMappings(String parentCtxInfo, long partitionId) throws MessagingException;

	/**
	 * Checks whether all sub sequence messages of a given parent context are in their final state
	 *  
	 * @param parentSerializationCtx parent context of sub sequence to check
	 * @param partitionId partition ID
	 * @throws MessagingException
	 */
	public boolean areAllChildMessagesInFinalState(SerializationContext parentSerializationCtx, long partitionId) throws MessagingException;

	/**
	 * Delete all child mappings of a parent message
	 * @param parentMessageKey
	 */
	public void deleteAllSequenceMappings(String parentMessageKey);


    /**
     * Returns the child context info mapped to the given parent message info; the meaning of a
     * missing mapping is left to the implementation.
     */
    public String getMappedChildContextInfo(ParentMessageInfo parentInfo) throws MessagingException;

    /**
     * Reverse lookup from a child message key within one partition to the context info of its
     * parent sub sequence.
     */
    public String getMappedParentContextInfo(MessageKey childMessageKey, long partitionId) throws MessagingException;

	/**
	 * Returns the parent serialization context only when the given child is the last message of
	 * its sub sequence, so a caller can tell when the parent may move on.
	 */
	public String getParentSerializationContextIfChildMsgIsLastMsgOfSubSeq(MessageKey mk, long partitionId) throws MessagingException;

	/**
	 * Produces a TxOperation rather than acting at once, so the flag reset can run inside the
	 * caller's transaction.
	 */
	public TxOperation revertSubSequenceParentFlag(QueueMessage queueMessage) throws MessagingException;

}
