package com.sap.engine.messaging.impl.core.sequencer;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.systemstatus.SequenceKey;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandler;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandling;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.api.message.MessageDataImpl;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.container.EOIOContext;
import com.sap.engine.messaging.impl.core.store.container.ParentMessageInfo;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.impl.util.tx.TxOperation;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Class manages context to sequence number mappings with regard to the creation of new sub sequence ids and to normal operations with
 * the support of sub sequences as for example finding messages with sub sequence handling annotation or sub sequence related SQL statement.
 * Singleton.
 *  
 *
 */
public class SequenceMappingManager {

    // the source VersionId information
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/sequencer/SequenceMappingManager.java#2 $";
    // standard tracing code
 	private static final Trace TRACE = new Trace(VERSION_ID);
    
	// Singleton instance
	private static SequenceMappingManager singleton;

	// database stuff
	private final SequenceMappingPersistence persistence;
	
	// SubSequence Id generator
	private SubSequenceIdGenerator seqIdGenerator = new DefaultSubSequenceIdGenerator();
	
	/**
	 * Nothing in this class ever changes this flag, so isEnabled always returns true.
	 */
	private static boolean isConfiguredAsEnabled = true;

	public static boolean isEnabled() {
		return isConfiguredAsEnabled;
	}
	
	/**
	 * Constructor for injecting a persistence strategy for testing
	 * @param persistence The (persistence) service that enables the methods of this class
	 */
	private SequenceMappingManager(SequenceMappingPersistence persistence){
		String SIGNATURE = "SequenceMappingManager(persistence)";
		TRACE.entering(SIGNATURE);
		this.persistence = persistence;
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Singleton access with default persistence strategy
	 * @return The singleton
	 */
	public static synchronized SequenceMappingManager getInstance(){
		String SIGNATURE = "getInstance()";
		TRACE.entering(SIGNATURE);
		// Lazy creation is guarded by the synchronized method, so concurrent first calls still
		// build only one instance.
		if(singleton == null){
			singleton = new SequenceMappingManager(new DefaultSequenceMappingPersistence());
		}
		TRACE.exiting(SIGNATURE, singleton);
		return singleton;
	}
	
	/**
	 * This is only here for test purposes
	 * @param persistence test strategy.
	 * @return the above strategy injected into the singleton
	 */
	static synchronized SequenceMappingManager createTestInstance(SequenceMappingPersistence persistence) {
		// Replaces any existing singleton, so later getInstance calls return this instance.
		return singleton = new SequenceMappingManager(persistence);
	}
	
	/**
	 * Generates a new subsequence id with the underlying id generator.
	 * @return sub sequence id
	 */
	public String generateNewSequenceId(){
		return seqIdGenerator.generate();
	}
	

	/////////////////
	//Support for pluggable sub sequence id generation
	/**
	 * @return sub sequence id generator
	 */
	public SubSequenceIdGenerator getSubSequenceIdGenerator(){
		return seqIdGenerator;
	}
	
	/**
	 * Injects the generator into the SequenceMapping manager.
	 * @param generator sub sequence id generator
	 */
	public void injectSequenceIdGenerator(SubSequenceIdGenerator generator){
		// This swap is not synchronized; a thread calling generateNewSequenceId concurrently may
		// still see the previous generator.
		this.seqIdGenerator = generator;
	}
	/////////////////
	
	/**
	 * Returns the serialization context of the parent mapped to a child message if it is the last message of the sub sequence.
	 * @param childMessage
	 * @return serialization context of the parent mapped to a child message if it is the last message of the sub sequence
	 * @throws MessagingException
	 */
	public String getParentScIfChildMsgIsLastMsgOfSubSequence(TransportableMessage childMessage) throws MessagingException {
		String SIGNATURE = "getParentScIfChildMsgIsLastMsgOfSubSequence(TransportableMessage)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);	
		}
		
		String result = persistence.getParentSerializationContextIfChildMsgIsLastMsgOfSubSeq(
				childMessage.getMessageKey(), childMessage.getSequenceNumber());
	
		
		return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, result) : result;		
	}
	
	/**
	 * Checks for a sub sequence if all messages are in a final state
	 * @param parentSerializationContext
	 * @param parentSequenceNumber
	 * @return true if all sub sequence messages are in a final state, otherwise false
	 * @throws MessagingException
	 */
	public boolean isMappedSequenceInFinalState(SerializationContext parentSerializationContext, long parentSequenceNumber) 
		throws MessagingException {		
		String SIGNATURE = "isMappedSequenceInFinalState(parentSerializationContext, parentSequenceNumber)";
		TRACE.entering(SIGNATURE);
		boolean result = persistence.areAllChildMessagesInFinalState(parentSerializationContext, parentSequenceNumber); 	
		return TRACE.exiting(SIGNATURE, result);		
	}
	
	/**
	 * Checks whether the current processed message is the last message of the sub sequence.
	 * @param childMessage
	 * @return true if the current processed message is last message of sub sequence, otherwise false
	 * @throws MessagingException
	 */
	public boolean isLastMessageOfSubSequence(TransportableMessage childMessage) throws MessagingException{
		String SIGNATURE = "isLastMessageOfSubSequence(message)";
		TRACE.entering(SIGNATURE);
		 
		// The annotation check only runs when trace level 400 is active. It only emits a warning,
		// so processing continues without the annotation.
		if(TRACE.beLogged(400)){
			if(!(childMessage instanceof SubSequenceHandler)||
					!((SubSequenceHandler) childMessage).getSubSequenceHandling().equals(SubSequenceHandling.ChildMessage)){
				TRACE.warningT(SIGNATURE, 
						"Try to get last message of sub sequence for child message with key "+
						childMessage.getMessageKey().toString()+ " "+
						"with missing SubSequenceHandling annotation");
			}
		}
		// Throws a NullPointerException if no mapping is returned for the child key.
		SequenceMapping sequenceMapping = persistence.selectSingleSequenceMappingOfChildMessage(childMessage.getMessageKey());
		
		// The child is last when its number equals the maximum child sequence number stored for
		// the same child context under the same parent context and number.
		boolean result = (childMessage.getSequenceNumber() ==  persistence.selectMaxOrMinChildSequenceNumber(SequenceMappingPersistence.MAX, 
				childMessage.getSerializationContext(),sequenceMapping.getParentSerializationContext(),
				sequenceMapping.getParentSequenceNumber()));
		
		return TRACE.exiting(SIGNATURE, result);
	}
	
	/**
	 * Returns the sequence mapping in which the child message with the given sequence number, message key and serialization context is involved
	 * @param childMessage child message
	 * @return child sequence mapping
	 * @throws MessagingException
	 */
	public SequenceMapping getSequenceMappingForChildMessage(TransportableMessage childMessage) throws MessagingException{
		// Unlike the neighbouring methods, this one enforces the child annotation instead of only
		// tracing a warning.
		if(	(childMessage instanceof SubSequenceHandler)	&&
			((SubSequenceHandler) childMessage).getSubSequenceHandling().equals(SubSequenceHandling.ChildMessage)){
			return persistence.selectSingleSequenceMappingOfChildMessage(childMessage.getMessageKey());
		}else{
			throw new MessagingException("Cannot retrieve SequenceMapping for non-child msg",
					new IllegalArgumentException("Not a child msg")); 
		}
	}
	
	/**
	 * Returns the sequence key of the parent message in which the current processed message is involved
	 * @param message child message
	 * @return NextSequenceKey
	 * @throws MessagingException
	 */
	public SequenceKey getNextParentSequenceKey(TransportableMessage message) throws MessagingException{
		String SIGNATURE = "getNextParentSequenceKey(message)";
		TRACE.entering(SIGNATURE);
		
		SequenceMapping sequenceMapping = getParentSequenceMapping(message);
		// The parent number plus one, e.g. parent number 41 gives a key with number 42 in the
		// parent context.
		long nextSequenceNumber = sequenceMapping.getParentSequenceNumber() + 1;
		SequenceKey result = new SequenceKeyImpl(sequenceMapping.getParentSerializationContext(), Long.valueOf(nextSequenceNumber));
		
		return TRACE.exiting(SIGNATURE, result);
	}
	
	/**
	 * Returns the sequence mapping in which the current processed message is involved
	 * @param message child message
	 * @return child mapping parent
	 * @throws MessagingException
	 */
	public SequenceMapping getParentSequenceMapping(TransportableMessage message) throws MessagingException{
		String SIGNATURE = "getParentSequenceMapping(message)";
		TRACE.entering(SIGNATURE);
		if(TRACE.beLogged(400)){
			if(!(message instanceof SubSequenceHandler) ||
					!((SubSequenceHandler) message).getSubSequenceHandling().equals(SubSequenceHandling.ChildMessage)){
				TRACE.warningT(SIGNATURE, 
						"Try to get parent message id for child message with key "+
						message.getMessageKey().toString()+ " "+
						"with missing SubSequenceHandling annotation");
			}
		}
		
		
		SequenceMapping sequenceMapping = persistence.selectSingleSequenceMappingOfChildMessage(message.getMessageKey());
		
		return TRACE.exiting(SIGNATURE, sequenceMapping);	
	}
	
	/**
	 * Creates a new mapping of parent and child context.
	 * @param root Parent message
	 * @param child Child message
	 * @throws MessagingException
	 */
	public void createSequenceMappingForChildMessage(TransportableMessage root, TransportableMessage child) throws MessagingException {
		String SIGNATURE = "createSequenceMappingForChildMessage(root, child)";
		TRACE.entering(SIGNATURE);

		if(TRACE.beLogged(400)){
			if(!(root instanceof SubSequenceHandler) || !(child instanceof SubSequenceHandler) ||
					!((SubSequenceHandler) root).getSubSequenceHandling().equals(SubSequenceHandling.ParentMessage) ||
					!((SubSequenceHandler) child).getSubSequenceHandling().equals(SubSequenceHandling.ChildMessage)){
				TRACE.warningT(SIGNATURE, 
						"Try to create sequence mapping for child message with key "+
						child.getMessageKey().toString()+ " "+
						"with missing SubSequenceHandling annotation on parent/child message");
			}
		}
			
		SequenceMapping sequenceMapping = new SequenceMapping(
				root.getSerializationContext(),
				root.getSequenceNumber(),
				root.getMessageKey(),
				child.getMessageKey(),
				child.getSerializationContext(),
				child.getSequenceNumber());
		
		persistence.insertSequenceMapping(sequenceMapping);
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * deletes sequence mappings for the given child message insertion context
	 * @param child Message with child serialization context (that one added to the sequence maping within the insertion/update)
	 */
	public void deleteSequenceMappingForChildMessage(TransportableMessage child){
		String SIGNATURE = "deleteSequenceMappingForChildMessage(child)";
		TRACE.entering(SIGNATURE);
	
		if(TRACE.beLogged(400)){
			if(!(child instanceof SubSequenceHandler) ||
					!((SubSequenceHandler) child).getSubSequenceHandling().equals(SubSequenceHandling.ChildMessage)){
				TRACE.warningT(SIGNATURE, 
						"Try to delete all sequence mappings for a child message with key "+
						child.getMessageKey().toString()+ " "+
						"with missing SubSequenceHandling annotation");
			}
		}
		// Removes every mapping for the child's serialization context, not only the one for this
		// message.
		persistence.deleteAllSequenceMappings(child.getSerializationContext());
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Checks if a parent message has child messages with replicated parent message key.
	 * @param parentMsginfo Info of the parent message
	 * @return true if the parent message has child messages with replicated parent message key, otherwise false
	 * @throws MessagingException
	 */
	public boolean checkSubSequenceAvailability (ParentMessageInfo parentMsginfo) throws MessagingException {
		String SIGNATURE = "checkSubSequenceAvailability(ParentMessageInfo)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, parentMsginfo);
		}
		boolean subSeqAvailable = false;
		Connection connection = null;
		PreparedStatement checkChildrenStmt = null;
		ResultSet childCheckRs = null;
		try {
			//////////////////////
			//check for the sub sequence
			connection = MessagingSystem.getResources().getDBConnection();
			checkChildrenStmt = SQLHelper.createGetChildrenFromSequenceMappings(connection, parentMsginfo);
			childCheckRs = checkChildrenStmt.executeQuery();
			// Only checks whether any row exists; a single child is enough to return true.
			subSeqAvailable = childCheckRs.next();
		}
		catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE, "Could not check the availability of the sub sequence defined by parent msg {0} due to {1}", parentMsginfo.getMessageKey(), e.getMessage());
			String error = "Could not check the availability of the sub sequence defined by parent msg " + parentMsginfo.getMessageKey();
			MessagingException me = new MessagingException(error, e);
			throw TRACE.throwing(SIGNATURE, me);
		}
		finally {
			//release the DB resources
			SQLHelper.finalizeDB(connection, checkChildrenStmt, childCheckRs);
		}
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, subSeqAvailable);
		}
		return subSeqAvailable;
	}

	/**
	 * gets sequence mapping which information the last sequence mapping (last child) for the given parent context
	 * @param parentContext will be searched in own context (--> in case the corresponding children are available)
	 * @return a SequenceMapping which information the last sequence mapping (last child) for the given parent context
	 * @throws MessagingException
	 */
	public SequenceMapping getLastMsgOfSubSequenceForParentEOIOContext(EOIOContext parentContext) throws MessagingException {
		String SIGNATURE = "getLastMsgOfSubSequenceForParentEOIOContext(EOIOContext)";
		if (TRACE.beLogged(200))	{
			TRACE.entering(SIGNATURE, parentContext);
		}
		
		List<SequenceMapping> children = persistence.selectSequenceMappings(
				parentContext.getSerializatonContext().getContextValue(), parentContext.getSequenceNumber());
		
		// The list is sorted in ascending order of child sequence number, so the last element
		// holds the highest one. The list is sorted before the null check below, so a null list
		// throws there instead of reaching the exception in the else branch.
		Collections.sort(children, new Comparator<SequenceMapping>() {
			@Override
			public int compare(SequenceMapping o1, SequenceMapping o2) {
				if(o1.getChildMessageSequenceNumber() > o2.getChildMessageSequenceNumber()) {
					return 1;
				} else if(o1.getChildMessageSequenceNumber() < o2.getChildMessageSequenceNumber()) {
					return -1;
				}
				return 0;
			}
		});
		
		if(children != null && !children.isEmpty()) {
			 SequenceMapping lastChild = children.get(children.size() - 1);
			 return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, lastChild) : lastChild; 
		} else {
			// An empty result is treated as an error rather than returning null.
			throw new MessagingException("No children available for parent sequence "
					+ parentContext.getSerializatonContext().getContextValue() + "/" + parentContext.getSequenceNumber()); 
		}
	}
	
	/**
	 * get toString info from the given MessageData instance
	 * @param messageData referenced message which is either parent or child
	 * @return the toString info from the given MessageData instance
	 * @throws MessagingException
	 */
	public String getSubSequenceInfoStringFromMessageData(MessageData messageData) throws MessagingException {
		String SIGNATURE = "getSubSequenceInfoString(MessageData)";
		if (TRACE.beLogged(200))	{
			TRACE.entering(SIGNATURE, messageData);
		}
		String infoString = null;
		MessageDataImpl mdi = null;
		if (messageData instanceof MessageDataImpl) {
			mdi = (MessageDataImpl) messageData;
			try {
				// The reference comparison works because SubSequenceHandling values are compared
				// as constants.
				if (SubSequenceHandling.ParentMessage == mdi.getMessageProperties().subSequenceHandling) {
					//MessageKey messageKey, String serializationContext, long sequenceNumber
					infoString = persistence.getMappedChildContextInfo(
							new ParentMessageInfo(mdi.getMessageKey(), mdi.getSerializationContext(), mdi.getSequenceNumber()));
				} else if (SubSequenceHandling.ChildMessage == mdi.getMessageProperties().subSequenceHandling) {
					infoString = persistence.getMappedParentContextInfo(mdi.getMessageKey(), mdi.getSequenceNumber());
				} else {
					// This exception is thrown inside the try, so the catch below wraps it a
					// second time.
					throw new MessagingException("Referenced message is not part of a sequence mapping.");
				}
			} catch (Exception me) {
				TRACE.catching(SIGNATURE, me);
				String error = "An error occured while retriving the SubSequence information. Reason: " + me;
				TRACE.errorT(SIGNATURE, error);
				throw new MessagingException(error, me);
			}
			if (TRACE.beLogged(200))	{
				TRACE.exiting(SIGNATURE, infoString);
			}
			return infoString;
		} else {
			throw new MessagingException("Provided MessageData object is not suitable for subsequences messages");
		}
	}

	/**
	 * delivers true if sequence mapping search using the given messageKey, sequence number and serialization context
	 * finds lowest sequence number as sequence number of for child insert messages with the same serialization context
	 * @param childMsgKey message id of the child message
	 * @param childMsgSeqNbr associated sequence number of the child message
	 * @param childSerializationContext child serialization context, which is identifying the sub-sequence
	 * @return true if message is first message of sub sequence and false if not
	 */
	public boolean isFirstMessageOfSubSequence(MessageKey childMsgKey, long childMsgSeqNbr, String childSerializationContext) 
		throws MessagingException {
		String SIGNATURE = "isFirstMessageOfSubSequence(MessageKey, long, String)";
		
		if (TRACE.beLogged(200))	{
			TRACE.entering(SIGNATURE, childMsgKey, childMsgSeqNbr, childSerializationContext);
		}
		
		// Throws a NullPointerException if no mapping is returned for the child key.
		SequenceMapping sequenceMapping = persistence.selectSingleSequenceMappingOfChildMessage(childMsgKey);
		
		// Mirrors isLastMessageOfSubSequence but uses MIN: the child is first when its number
		// equals the lowest child number.
		boolean result = (childMsgSeqNbr ==  persistence.selectMaxOrMinChildSequenceNumber(SequenceMappingPersistence.MIN, 
				childSerializationContext, sequenceMapping.getParentSerializationContext(),
				sequenceMapping.getParentSequenceNumber()));
		
		return TRACE.exiting(SIGNATURE, result);
	}
	
	/**
	 * Reverts an already set SubSequence Parent flag and thus must be used in a transactional way, 
	 * shown also by the return of a {@link TxOperation}
	 * @param qmsg
	 * @return the operation reverting the parent flag
	 * @throws MessagingException
	 */
	public TxOperation revertSubSequenceParentFlagFromMessage(QueueMessage qmsg) throws MessagingException {
		String SIGNATURE = "revertSubSequenceParentFlagFromMessage(QueueMessage)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, Util.getTraceStringForQMsg(qmsg));
		}
		// The null check must come first, because the lines below dereference qmsg.
		Util.ensureQMsgNotNull(qmsg);
		//the flag may only be reverted if no children are attached to the parent,
		//so we have to check the attached sequence mappings
		if (this.checkSubSequenceAvailability(new ParentMessageInfo(qmsg.getMessageKey(), 
				qmsg.getTransportableMessage().getSerializationContext(), 
				qmsg.getTransportableMessage().getSequenceNumber()))) {
			// A parent that already has children must keep its flag; otherwise the mappings would
			// point to a message no longer marked as a parent.
			throw TRACE.throwing(SIGNATURE, new MessagingException("Parent Flag cannot be " +
					"reverted as an actual sequence mapping is existing (children were created)"));
		}
		//it is now sure there are no sequence mappings and one can undo
		return TRACE.exiting(SIGNATURE, persistence.revertSubSequenceParentFlag(qmsg));
	}
	
    /**
     * The default implementation -- generates a sub sequence ID
     */
    private class DefaultSubSequenceIdGenerator implements SubSequenceIdGenerator {
    	/**
    	 * @return sub sequence id constant prefix plus random numbers with a fixed number of 4 digits
    	 */
		@Override
		public String generate() {
			// Builds the pattern "%04d", so the number is zero-padded to four digits.
			String format = String.format("%%0%dd", 4);
			// Gives a value in the range 0 to 9999, e.g. 42 becomes "SUBSEQ_0042". Only 10000 ids
			// are possible and nothing here checks for duplicates.
			return getPrefix() + String.format(format, (int)(Math.random() * Math.pow(10, 4)));
		}
		
		/**
		 * @return prefix for sub sequence ID
		 */
		@Override
		public String getPrefix(){
			return "SUBSEQ_";
		}
    }
}
