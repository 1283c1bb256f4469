package com.sap.engine.messaging.impl.core.sequencer;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditAccess;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.systemstatus.SequenceKey;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandler;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandling;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.event.EventTrigger;
import com.sap.engine.messaging.impl.core.event.MessageErrorContext;
import com.sap.engine.messaging.impl.core.event.MessageErrorDataImpl;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.MessageStatusTuple;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.status.StatusCollectorSequencerData;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.core.store.access.StoreStartup;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.core.store.container.AdminActionInfo;
import com.sap.engine.messaging.impl.core.store.container.QueueInsertData;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>MessageSequencer</code> holds the messages to process them in
 * the order they are received by the message server from the client applications
 * using the message <i>serialization context</i>.
 */
public class MessageSequencer
{
	/**
	 * Version tracking string.
	 */
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/sequencer/MessageSequencer.java#1 $";
	
	/**
	 * The trace.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * Per parent serialization sequence id prefix property name. 
	 */
	private static final String PROPERTY_PER_PARENT_SERIALIZATION_SEQUENCE_ID_PREFIX = "eoio.serializationPerParent.sequenceIdPrefix";
	
	/**
	 * Singleton instance. 
	 */
	static private MessageSequencer singleton;
	
	/**
	 * Internally the MessageSequencer is based on a Hashtable.
	 * <br><code>sequencer &lt;SequenceKey, Message&gt;</code>
	 * <ul>
	 * 	<li>The key is the SequenceKey (<i>serialization context</i>/<i>sequence number</i>).</li> 
	 * 	<li>The value is the <code>MessageKey</code> of the message with the given sequence number.</li>
	 * </ul> 
	 */
	private Hashtable<SequenceKey, MessageKey> sequencer;
	
	/**
	 * The AuditAccess.
	 */
	private AuditAccess audit = null;
	
	/**
	 * Each instance has its own map. Every read-modify sequence synchronizes on that map, not on
	 * this object.
	 */
	protected MessageSequencer()
	{
		String SIGNATURE = "MessageSequencer()";
		TRACE.entering(SIGNATURE);

		this.sequencer = new Hashtable<SequenceKey, MessageKey>();
		this.audit = new AuditAccessImpl();

		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * The instance is created lazily and shared. The class lock keeps two threads from each
	 * creating one.
	 */
	public static synchronized MessageSequencer getInstance()
	{
		String SIGNATURE = "getInstance()";
		TRACE.entering(SIGNATURE);
		
		if (singleton == null)
		{
			singleton = new MessageSequencer();
		}
		
		TRACE.exiting(SIGNATURE, singleton);
		return singleton;
	}
	
	/**
	 * Only the static reference is dropped. Anyone already holding the old instance keeps its map.
	 */
	public static synchronized void destroy()
	{
		String SIGNATURE = "destroy()";
		TRACE.entering(SIGNATURE);
		
		singleton = null;
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Returns a copy so that callers can iterate without holding the lock. The keys and values
	 * themselves are shared with the live map.
	 */
	public Hashtable getStatus()
	{
		String SIGNATURE = "getStatus()";
		TRACE.entering(SIGNATURE);
		
		// Hashtable.clone synchronizes on the table itself, which is also the lock used by the
		// writers.
		Hashtable status = (Hashtable) sequencer.clone();

		TRACE.exiting(SIGNATURE, status);
		return status;
	}
	
	/**
	 * Removes the entry with the given <code>SequenceKey</code>. 
	 * 
	 * @param key The key.
	 * @return <code>true</code> if the object was successfully removed.
	 */
	public boolean remove(SequenceKey key)
	{
		String SIGNATURE = "remove(SequenceKey)";
		TRACE.entering(SIGNATURE, key);
		
		boolean removed = false;
		
		TRACE.debugT(SIGNATURE, "Getting lock on sequencer.");
		synchronized (sequencer) {
			TRACE.debugT(SIGNATURE, "Got lock on sequencer.");
			
			// try to remove from the sequencer
			MessageKey msgKey = sequencer.remove(key);
		
			if (msgKey != null)
			{
				TRACE.infoT(SIGNATURE, "Removed message for {0} from sequencer.", key);
				removed = true;
			}
			else
			{
				TRACE.infoT(SIGNATURE, "Message for {0} could not be removed from sequencer: Not found.", key);
			}
			TRACE.debugT(SIGNATURE, "Releasing lock on sequencer.");
		}
		TRACE.debugT(SIGNATURE, "Released lock on sequencer.");

		TRACE.exiting(SIGNATURE, new Boolean(removed));
		return removed;
	}
	
	/**
	 * Removes the entry with the given <code>QueueMessage</code>. 
	 * 
	 * @param qmsg The message.
	 * @return <code>true</code> if the object was successfully removed.
	 */
	public boolean remove(QueueMessage qmsg)
	{
		String SIGNATURE = "remove(QueueMessage)";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, qmsg);
		}

		SequenceKey key = this.getSequenceKey(qmsg);
		boolean removed = this.remove(key);
		
		if (TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE, new Boolean(removed));
		}
		return removed;
	}
	
	/**
	 * Removes the entry with the given <code>SequenceKey</code>. 
	 * 
	 * @param key The key.
	 * @return The corresponding <code>MessageKey</code>.
	 */
	public MessageKey removeAndReturnMessageKey(SequenceKey key)
	{
		String SIGNATURE = "removeAndReturnMessageKey(SequenceKey)";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, key);
		}
		
		MessageKey msgKey = null;

		TRACE.debugT(SIGNATURE, "Getting lock on sequencer.");
		synchronized (sequencer) {
			TRACE.debugT(SIGNATURE, "Got lock on sequencer.");
			// try to remove from the sequencer
			msgKey = sequencer.remove(key);
		
			if (msgKey != null)
			{
				TRACE.infoT(SIGNATURE, "Removed message {0} from sequencer.", msgKey);
			}
			TRACE.debugT(SIGNATURE, "Releasing lock on sequencer.");
		}
		TRACE.debugT(SIGNATURE, "Released lock on sequencer.");
		
		if (TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE, msgKey);
		}
		return msgKey;
	}
	
	
	/**
	 * Removes and returns the successor's key entry. Returns null when there is no successor,
	 * including for parent messages.
	 */
	public MessageKey removeNext(QueueMessage qmsg)
	{
		String SIGNATURE = "removeNext(QueueMessage)";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, qmsg);
		}
		
		SequenceKey key = getNextSequenceKeyOrNextSubSequenceKey(qmsg);
		// A null key means nothing should be released, so the map is not touched.
		if (key == null)
		{
			TRACE.exiting(SIGNATURE, null);
			return null;
		}
		
		MessageKey nextMessageKey = null;
		
		TRACE.debugT(SIGNATURE, "Getting lock on sequencer.");
		synchronized (sequencer) {
			TRACE.debugT(SIGNATURE, "Got lock on sequencer.");
			nextMessageKey = sequencer.remove(key);
		
			if (nextMessageKey != null)
			{
				TRACE.infoT(SIGNATURE, "Removed message {0} from sequencer.", nextMessageKey);
			}
			TRACE.debugT(SIGNATURE, "Releasing lock on sequencer.");
		}
		TRACE.debugT(SIGNATURE, "Released lock on sequencer.");
		
		if (TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE, nextMessageKey);
		}
		return nextMessageKey;
	}
	
	/**
	 * Returns the key of the message to release after qmsg. A parent message releases nothing here
	 * and yields null. The last child of a sub-sequence hands over to the next key of the parent
	 * sequence. Other messages use number + 1 in the same context.
	 */
	public SequenceKey getNextSequenceKeyOrNextSubSequenceKey(QueueMessage qmsg)
	{
		String SIGNATURE = "getNextSequenceKeyOrNextSubSequenceKey(qmsg)";
		TRACE.entering(SIGNATURE);
		
		SequenceKey result = null;
		TransportableMessage msg = qmsg.getTransportableMessage();
		
		if (msg instanceof SubSequenceHandler) {
			if (((SubSequenceHandler) msg).getSubSequenceHandling().equals(SubSequenceHandling.ParentMessage)) {
				TRACE.exiting(SIGNATURE, null);
				return null;
			} else if (((SubSequenceHandler) msg).getSubSequenceHandling().equals(SubSequenceHandling.ChildMessage)) {
				try {
					if (SequenceMappingManager.getInstance().isLastMessageOfSubSequence(qmsg.getTransportableMessage())) {
						result = SequenceMappingManager.getInstance().getNextParentSequenceKey(qmsg.getTransportableMessage());
					} else {
						result = getNextSequenceKey(qmsg);
					}
				} catch (MessagingException e) {
					// A store failure becomes unchecked, so removeNext and its callers see a
					// RuntimeException rather than a MessagingException.
					throw new RuntimeException("Check if last child message on database failed", e);
				}
			} else { //default case (SubSeqHandling = None)
				result = getNextSequenceKey(qmsg);	
			}
		} else { //Message not implements SubSequenceHandler interface --> only simple default handling
			result = getNextSequenceKey(qmsg);
		}
		
		TRACE.exiting(SIGNATURE, result);
		return result;
	}
	
	/**
	 * For example, number 5 in context C gives the key (C, 6). Sub-sequences are not considered.
	 */
	public SequenceKey getNextSequenceKey(QueueMessage qmsg)
	{
		String SIGNATURE = "getNextSequenceKey(QueueMessage)";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, qmsg);
		}
		
		SequenceKey nextSequenceKey = getSequenceKey(qmsg, qmsg.getTransportableMessage().getSequenceNumber() + 1);
		
		if (TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE, nextSequenceKey);
		}
		return nextSequenceKey;
	}
	
	private SequenceKey getSequenceKey(QueueMessage qmsg)
	{
		String SIGNATURE = "getSequenceKey(QueueMessage)";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, qmsg);
		}
		SequenceKey key = getSequenceKey(qmsg, qmsg.getTransportableMessage().getSequenceNumber());
		if (TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE, key);
		}
		return key;
	}

	private SequenceKey getSequenceKey(QueueMessage qmsg, long sequenceNumber)
	{
		String SIGNATURE = "getSequenceKey(QueueMessage, long)";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, qmsg, new Long(sequenceNumber));
		}
		
		String serializationContext = qmsg.getTransportableMessage().getSerializationContext();
		Long seqNo = new Long(sequenceNumber);
		
		SequenceKey key = new SequenceKeyImpl(serializationContext, seqNo);
		
		if (TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE, key);
		}
		return key;
	}

	/**
	 * Triggers the Sequencer for the given <code>SequenceKey</code>.
	 *  
	 * @param seqKey The SequenceKey for which the Sequencer should be triggered.
	 * @throws MessagingException
	 */
	public void trigger(SequenceKey seqKey)
		throws MessagingException
	{
		final String SIGNATURE = "trigger(SequenceKey)";
		TRACE.entering(SIGNATURE, seqKey);
		
		// The key looked up is the one after seqKey, so a caller passes the key of the message
		// that has just finished, not the one to release.
		SequenceKey nextSequenceKey = SequenceKeyImpl.getNextSequenceKey(seqKey);
		MessageKey messageKey = null;
		
		try {
			// Only the removal is held under the lock. The status update and queue insert run
			// after the lock is released, so other callers are not blocked by database work.
			synchronized (sequencer) {
				messageKey = this.sequencer.remove(nextSequenceKey);
			}

			
			if (messageKey == null)
			{
				TRACE.debugT(SIGNATURE, "Next SequenceKey not available in the Sequencer: {0}", nextSequenceKey);
			}
			else
			{
				TRACE.debugT(SIGNATURE, "The sequencer was triggered by another cluster node. The status will be updated to TBDL and message will be put into the queue.");

				// Write an audit log entry for the trigger operation.
				this.audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "MS_SEQUENCER_TRIGGER");	
			
				// Update the status
				MessageController controller = new MessageController();
				// The message moves from HOLDING to TO_BE_DELIVERED before it is queued, so queue
				// processing sees it as ready.
				MessageStatusTuple mst = new MessageStatusTuple(MessageStatus.TO_BE_DELIVERED, MessageStatus.HOLDING);
				controller.updateMessageStatus(messageKey, mst, false);

				// Put message into the queue
				QueueInsertData queueInsertData = StoreStatus.getQueueInsertData(messageKey);
				controller.putMessageInQueue(messageKey, 
									queueInsertData.getConnectionName(), 
									queueInsertData.getMessageType(), 
									queueInsertData.getMessagePriority(), 
									null,
									queueInsertData.getReceiverData());
				
				if (TRACE.beLogged(300))
				{
					TRACE.infoT(SIGNATURE, "Message {0} with {1} successfully triggered by another cluster node.", messageKey, nextSequenceKey);
				}
			}
		} catch (Exception ex) {
			TRACE.catchingFatal(SIGNATURE, ex);

			// If removal found nothing, there is nothing to put back. Otherwise the entry is
			// restored so that a later trigger for the same key can try again.
			if (messageKey != null)
			{
				TRACE.warningT(SIGNATURE, "Putting back previously removed SequenceKey and MsgKey: {0}/{1} ", nextSequenceKey, messageKey);
				
				synchronized (sequencer) {
					this.sequencer.put(nextSequenceKey, messageKey);
					
					// since we couldn't trigger this message, we can't define its sequencing time as 0
					PerformanceAPI.cancelPerformanceMeasurement(messageKey);
				}
				
				// Write an audit log entry for the trigger operation.
				this.audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "MS_SEQUENCER_TRIGGER_ERROR",
					new Object[] { nextSequenceKey, ex } );					
			}			
			
			// Every failure is rethrown as MessagingException, including one that happens after
			// the entry has been restored.
			String fatal = "Failed to trigger the Sequencer for the given " + nextSequenceKey
				+ " on this node. Reason: " + ex;
			TRACE.fatalT(SIGNATURE, fatal);
			throw new MessagingException(fatal, ex);
		}

		TRACE.exiting(SIGNATURE);
	}

 	/**
	 * Indicates whether the message currently being processed has a final predecessor.
	 * For that the status of the predecessor message will be checked in the BC_MSG table.
	 * If a predecessor exists, its status will be checked:
	 * <ul>
	 * <li>If the status is <code>DELIVERED</code> or <code>FAILED</code> <code>true</code>
	 *     will itself be returned.
	 * <li>If the predecessor is not available in the database and <code>adminAction=true</code>,
	 *     <code>true</code> will be returned as well.
	 * </ul> 
	 * 
	 * @param qmsg The currently processed message.
	 * @param adminAction Indicates whether the currently processed message was triggered
	 * by AdminAction Handler.
	 * @return <code>true</code> if the message currently being processed has a final
	 * predecessor.
	 */
	public boolean hasFinalPredecessor(QueueMessage qmsg, boolean adminAction) 
	{
		String SIGNATURE = "hasFinalPredecessor(QueueMessage, boolean)";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, qmsg, new Boolean(adminAction));
		}
		
		boolean hasFinalPred = false;
		TransportableMessage tmsg = qmsg.getTransportableMessage();
		long curSeqNum = tmsg.getSequenceNumber();
		
		// Check if there is a predecessor for the current message in the database
		if (curSeqNum > 1)
		{
			Connection connection = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			SerializationContext sc = qmsg.getTransportableMessage().getSerializationContextDefinition();
			
			try
			{
				// Get a connection to the SAP DB
				connection = MessagingSystem.getResources().getDBConnection();

				// Get the predecessor from BC_MSG
				String serializationContext = sc.getContextValue();
				// Parameter 1 is the predecessor number, for example 6 for current number 7. The
				// serialization context parameters are bound from index 2 onward, matching the
				// appended where clause.
				String sql = "SELECT STATUS, SUB_SEQ, PARENT_MSG_ID FROM BC_MSG WHERE SEQUENCE_NBR=? AND ";
				sql += SQLHelper.createWhereClauseFromSC(sc);
				stmt = connection.prepareStatement(sql);
				stmt.setLong(1, curSeqNum - 1);
				SQLHelper.prepareWhereClauseFromSC(stmt, sc, 2);

				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "sql: {0}", sql);
					TRACE.debugT(SIGNATURE, "params: {0}; {1};", 
						new Long(curSeqNum - 1), serializationContext);
				}
				
				rs = stmt.executeQuery();

				// Only the first row is read. Any further rows with the same context and number
				// are ignored.
				if (rs.next()) {
					MessageStatus status = MessageStatus.valueOf(rs.getString("STATUS"));
									
					// Check for clashes in the communication channel specific sequence id
					if (isParentSeqIdClash(tmsg.getSequenceId(), tmsg.getParentId(), tmsg.getMessageDirection(), rs)) {
						hasFinalPred = true;
					} else if (status == MessageStatus.DELIVERED || status == MessageStatus.FAILED) {
						// If predecessor's is in final state
						if (SubSequenceHandling.valueOf(rs.getInt("SUB_SEQ")).equals(SubSequenceHandling.ParentMessage)) {
							// If predecessor is parent message we only got final state if all child messages reached a final state
							hasFinalPred = SequenceMappingManager.getInstance().isMappedSequenceInFinalState(sc, curSeqNum - 1);
						} else {
							// Otherwise it is a final predecessor
							hasFinalPred = true;	
						}
					} else if (isSubSeqIdClash(tmsg.getParentId(), rs)) { // clash on sub sequence level
						TRACE.debugT(SIGNATURE, "Potential seq id clash for subseq ctx {0}. Double check if msg is first child", serializationContext);
						hasFinalPred = SequenceMappingManager.getInstance().isFirstMessageOfSubSequence(tmsg.getMessageKey(), curSeqNum, serializationContext);
					}
				}

				// The predecessor message is not available in the DB
				else if (adminAction)
				{
					// Predecessor not available in DB, but processed by AdminAction at this moment. Return true.
					TRACE.warningT(SIGNATURE, "EOIO: Predecessor message (sc: {0} seqNo: {1}) is not available in DB. But current message {2} is still getting processed because of admin action.", sc.getContextValue(), new Long(curSeqNum - 1), qmsg.getMessageKey());
					hasFinalPred = true;					
				} 
				else if (!qmsg.isPersistent())
				{
					// A non-persistent predecessor is never in BC_MSG: the message store holds it in memory,
					// final once DELIVERED or FAILED (or when it is no longer held).
					hasFinalPred = true;
					for (Object held : MessageStore.getInstance().getStrongMessageMap().values()) {
						TransportableMessage pred = ((QueueMessage) held).getTransportableMessage();
						if (pred.getSequenceNumber() == curSeqNum - 1 && serializationContext.equals(pred.getSerializationContext())) {
							MessageStatus status = ((QueueMessage) held).getMessageStatus();
							hasFinalPred = status == MessageStatus.DELIVERED || status == MessageStatus.FAILED;
						}
					}
				}
				else
				{					
					// check mapping table if sequence number was assigned in between:
					boolean seqNbrAssignedByMS = StoreAccess.hasSequenceNumberAssignedByMS(serializationContext);
					if (seqNbrAssignedByMS) {
						// Predecessor not available in DB, but the sequence number was assigned by MS. Return true.
						TRACE.debugT(SIGNATURE, "EOIO: Predecessor message (sc: {0} seqNo: {1}) is not available in DB. But current message {2} is still getting processed because sequence number was assigned by MS.", sc.getContextValue(), new Long(curSeqNum - 1), qmsg.getMessageKey());
						hasFinalPred = true;
					} else {
						// Predecessor not available in DB. Return false.
						TRACE.errorT(SIGNATURE, "EOIO: Could not check previous message status (sc: {0} seqNo: {1}) on DB for message {2}. Message not available in DB.", sc.getContextValue(), new Long(curSeqNum - 1), qmsg.getMessageKey());
					}
				}
			}
			catch (Exception e)
			{
				// Any failure, including a database error, is reported through an audit entry and
				// an alert and is not rethrown. The method then returns false, so the message
				// waits.
				TRACE.catching(SIGNATURE, e);
				
				MessageKey msgKey = qmsg.getMessageKey();

				String errorText = "The Sequencer failed to check the status of message " + msgKey
					+ " in sequence "
					+ sc.getContextValue() + "(" + (curSeqNum - 1) + "). The EOIO sequence may stop processing. Reason: " + e; 
				TRACE.errorT(SIGNATURE, errorText);

				handleFatalError(errorText, msgKey, qmsg, "MS_EOIO_STATUS_CHECK_ERROR",
					new Object[]{ msgKey, sc.getContextValue(), (curSeqNum - 1), e });
			}
			finally
			{
				SQLHelper.finalizeDB(connection, stmt, rs);
			}
		} else if (curSeqNum == 1) {
			hasFinalPred = true;
		} else { // curSeqNum < 1
			/*
			 * Given sequence number is invalid. Sequence numbers must start with 1.
			 */
			TRACE.fatalT(SIGNATURE, "EOIO sequence numbers must start with 1.");
		}
			
		if (TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE, new Boolean(hasFinalPred));
		}
		return hasFinalPred;
	}
	
	/**
	 * Checks if there is a clash on sub sequence level between the currently processed message and the
	 * given predecessor: the predecessor is a child message with a different parent.
	 * 
	 * @param currMsgParentId The current message's parent id.
	 * @param predecessorData The predecessor's data.
	 * @return {@code true} if there is a sequence id clash, otherwise {@code false};
	 * @throws SQLException if parentMsgId field of message cannot be read.
	 */
	private boolean isSubSeqIdClash(String currMsgParentId, ResultSet predecessorData) throws SQLException {
		boolean clash = false;
		
		// A null parent id on the current message never counts as a clash here. This check is
		// null-safe, unlike the per-parent check below.
		if (SubSequenceHandling.ChildMessage == SubSequenceHandling.valueOf(predecessorData.getInt("SUB_SEQ")) && currMsgParentId != null) { // predecessor is a child message and the current message has a parent
			clash = !currMsgParentId.equals(SQLHelper.getResultString(predecessorData, "PARENT_MSG_ID"));
		}

		return clash;
	}
	
	
	/**
	 * Checks if there is a clash between the currently processed message and the given predecessor in a 
	 * communication channel specific sequence id. In that case the message can be regarded as its final predecessor
	 * immediately to prevent processing message groups in parallel.
	 * 
	 * @param currMsgSequenceId The current message's sequence id.
	 * @param currMsgParentId The current message's parent id.
	 * @param currMsgDirection The current message's direction.
	 * @param predecessorData The predecessor's data.
	 * @return {@code true} if there is a sequence id clash, otherwise {@code false};
	 * @throws SQLException if parentMsgId field of predecessor cannot be read.
	 */
	private boolean isParentSeqIdClash(String currMsgSequenceId, String currMsgParentId, MessageDirection currMsgDirection, ResultSet predecessorData) throws SQLException {
		boolean clash = false;
		
		String sequenceIdPrefix = getPerParentSerializationSequenceIdPrefix();
		
		if (sequenceIdPrefix != null && currMsgSequenceId.startsWith(sequenceIdPrefix)) { // is per parent serialization
			clash = (MessageDirection.OUTBOUND == currMsgDirection 
					&& (currMsgParentId == null || !currMsgParentId.equals(SQLHelper.getResultString(predecessorData, "PARENT_MSG_ID")))); // parent message id is different to the predecessor
		}

		return clash;
	}
	
	/**
	 * Returns the sequence id prefix specifying that the eo/io ordering is per parent. The prefix is
	 * optional (value can be empty or null).
	 * 
	 * @return sequence id prefix.
	 */
	public String getPerParentSerializationSequenceIdPrefix() {
		// The property is read on every call, so a configuration change takes effect without a
		// restart.
		String sequenceIdPrefix = ConfigHandler.getProperty(PROPERTY_PER_PARENT_SERIALIZATION_SEQUENCE_ID_PREFIX, null);
		return sequenceIdPrefix != null && sequenceIdPrefix.trim().length() > 0 ? sequenceIdPrefix.trim() : null;
	}
	
	/**
	 * This method indicates whether the message currently being processed has a final predecessor.
	 * For that the status of the predecessor message will be checked in the BC_MSG table.
	 * If a predecessor exists, its status will be checked:
	 * <ul>
	 * <li>If the status is <code>DELIVERED</code> or <code>FAILED</code>
	 *     <code>true</code> will be returned.
	 * </ul>
	 * 
	 * @param adminActionInfo Contains information about the currently processed message.
	 * @return boolean
	 * @throws MessagingException
	 */
	public boolean hasFinalPredecessor(AdminActionInfo adminActionInfo) throws MessagingException
	{
		final String SIGNATURE = "hasFinalPredecessor(AdminActionInfo)";
		TRACE.entering(SIGNATURE, adminActionInfo);
		
		boolean hasFinalPred = false;
		long curSeqNum = adminActionInfo.getSequenceNumber();
		MessageKey msgKey = adminActionInfo.getMessageKey();
		
		// Check if there is a predecessor for the current message in the database
		if (curSeqNum > 1)
		{
			Connection connection = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;	
			// The serialization context is taken from the store, not from a message object.
			SerializationContext sc = StoreStatus.getSerializationContextForAdminActionInfo(adminActionInfo);
			
			try
			{
				// Get a connection to the SAP DB
				connection = MessagingSystem.getResources().getDBConnection();

				// Get the predecessor from BC_MSG
				String sql = "SELECT STATUS, SUB_SEQ, PARENT_MSG_ID FROM BC_MSG WHERE SEQUENCE_NBR=? AND ";
				sql += SQLHelper.createWhereClauseFromSC(sc);
				stmt = connection.prepareStatement(sql);
				stmt.setLong(1, curSeqNum - 1);
				SQLHelper.prepareWhereClauseFromSC(stmt, sc, 2);

				if (TRACE.beLogged(100))
				{
					TRACE.debugT(SIGNATURE, "sql: {0}", sql);
					TRACE.debugT(SIGNATURE, "params: {0}; {1};", 
						new Long(curSeqNum - 1), sc.getContextValue());
				}
				
				rs = stmt.executeQuery();

				if (rs.next()) {
					MessageStatus status = MessageStatus.valueOf(rs.getString("STATUS"));
					
					// Check for clashes in the communication channel specific sequence id
					if (isParentSeqIdClash(adminActionInfo.getSequenceId(), adminActionInfo.getParentId(), msgKey.getDirection(), rs)) {
						hasFinalPred = true;
					} else if (status == MessageStatus.DELIVERED || status == MessageStatus.FAILED) {
						// If predecessor's state is final state
						if (SubSequenceHandling.valueOf(rs.getInt("SUB_SEQ")).equals(SubSequenceHandling.ParentMessage)) {
							// If predecessor is parent message we only got final state if all child messages reached a final state
							hasFinalPred = SequenceMappingManager.getInstance().isMappedSequenceInFinalState(sc, curSeqNum - 1);
						} else {
							// Otherwise it is a final predecessor
							hasFinalPred = true;	
						}
					} else if (isSubSeqIdClash(adminActionInfo.getParentId(), rs)) { // clash on sub sequence level
						TRACE.debugT(SIGNATURE, "Potential seq id clash for subseq ctx {0}. Double check if msg is first child", sc.getContextValue());
						hasFinalPred = SequenceMappingManager.getInstance().isFirstMessageOfSubSequence(msgKey, curSeqNum, sc.getContextValue());
					}
				} else {
					// Predecessor not available in DB, but processed by AdminAction at this moment. Return true.
					TRACE.warningT(SIGNATURE, 
						"EOIO: Predecessor message (sc: {0} seqNo: {1}) is not available" + 
						" in DB. But current message {2} is still getting processed because of admin action.", sc.getContextValue(),
								new Long(curSeqNum - 1), msgKey);
					hasFinalPred = true;
				}
			}
			catch (Exception e)
			{
				TRACE.catching(SIGNATURE, e);
				String errorText = "The Sequencer failed to check the status of message " + msgKey
					+ " in sequence "
					+ sc.getContextValue() + "(" + (curSeqNum - 1) + "). Reason: " + e; 
				TRACE.errorT(SIGNATURE, errorText);
				// The cause is not chained here. Only its text appears in the message.
				throw new MessagingException(errorText);
			}
			finally
			{
				SQLHelper.finalizeDB(connection, stmt, rs);
			}
		} else if (curSeqNum == 1) {
			hasFinalPred = true;
		} else { // curSeqNum < 1
			/*
			 * Given sequence number is invalid. Sequence numbers must start with 1.
			 */
			TRACE.fatalT(SIGNATURE, "EOIO sequence numbers must start with 1.");
		}
			
		TRACE.exiting(SIGNATURE, new Boolean(hasFinalPred));
		return hasFinalPred;
	}

	/**
	 * Logs an error and triggers an alert.
	 * @param errorText
	 * @param msgKey
	 * @param qmsg
	 * @param auditRBKey
	 * @param auditParams
	 */
	private void handleFatalError(String errorText, MessageKey msgKey, QueueMessage qmsg,
									String auditRBKey, Object[] auditParams)
									
	{
		String SIGNATURE = "handleFatalError(String, MessageKey, QueueMessage, String, Object[])";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, errorText, msgKey, qmsg, auditRBKey, auditParams);
		}
		
		// make an audit log entry if a message key is present
		if (msgKey != null)
		{
			this.audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, auditRBKey, auditParams); 
		}
		
		try
		{
			// trigger an alert
			MessageErrorContext msgErrorCtx = new MessageErrorContext(
					"SEQUENCER_ERROR", "XI_J2EE_MESSAGING_SYSTEM",
					errorText, "XI_J2EE_MESSAGING_SYSTEM",
					false); 
			
			if (qmsg != null)
			{
				EventTrigger.triggerFatalMessageErrorEvent(qmsg, msgErrorCtx);
			}
			else
			{
				EventTrigger.triggerFatalMessageErrorEvent(msgKey, new MessageErrorDataImpl(msgErrorCtx));
			}
		}
		catch (Exception ex)
		{
			TRACE.catching(SIGNATURE, ex);
			TRACE.errorT(SIGNATURE, "Failed to trigger an alert. Reason: {0}", ex);
		}
		
		if (TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE);
		}
	}

	public void put(QueueMessage qmsg)
	{
		String SIGNATURE = "put(QueueMessage)";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, qmsg);
		}
		
		SequenceKey seqKey = getSequenceKey(qmsg);
		MessageKey msgKey = qmsg.getMessageKey();
		
		put(seqKey, msgKey);
		
		if (TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Overwrites any existing entry with the same sequence key.
	 */
	public void put(SequenceKey seqKey, MessageKey msgKey)
	{
		String SIGNATURE = "put(SequenceKey, MessageKey)";
		TRACE.entering(SIGNATURE, seqKey, msgKey);
		
		// mark the beginning of the sequencing part in the performance measuring; 
		// may sound strange with "add" but it means add the time *since the previous point*
		// when the message was added in the sequencer
		PerformanceAPI.addPerformanceMeasuringPoint(msgKey, "Message_Put_In_Sequencer");
		
		TRACE.debugT(SIGNATURE, "Getting lock on sequencer...");
		synchronized (sequencer) {
			TRACE.debugT(SIGNATURE, "Got lock on sequencer.");
			this.sequencer.put(seqKey, msgKey);

			TRACE.infoT(SIGNATURE, "Put message {0} in sequencer.", msgKey);

			// mark the end of the sequencing part in the performance measuring;
			// may sound strange with "add" but it means add the time *since the previous point*
			// when the message was added in the sequencer
			PerformanceAPI.addPerformanceMeasuringPoint(msgKey, "Message_Wait_In_Sequencer");
			TRACE.debugT(SIGNATURE, "Releasing lock on sequencer...");
		}
		TRACE.debugT(SIGNATURE, "Released lock on sequencer.");
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Loads the <code>HOLD</code> messages for the messages of the given protocol into the Sequencer.
	 * If there is a message with the same SequenceKey already in the Sequencer, the message will not be loaded.
	 * 
	 * @param String protocol 
	 * @return int the number of messages actually loaded into the Sequencer.
	 * @throws MessagingException 
	 */
	public int loadHeldMessagesForProtocol(String protocol)
		throws MessagingException
	{
		String SIGNATURE = "loadHeldMessagesForProtocol(String)";
		TRACE.entering(SIGNATURE, protocol);
		
		// number of messages loaded for protocol
		int count = 0;
		
		// The list is drained as it goes. Each entry is removed after its attempt, whether or not
		// it succeeded.
		List<StatusCollectorSequencerData> scsdEntries = StoreStartup.getSequencerLoadableEntries(protocol);
		for (Iterator<StatusCollectorSequencerData> iter = scsdEntries.iterator(); iter.hasNext(); )
		{
			StatusCollectorSequencerData scsData = iter.next();
			SequenceEntry seqEntry = scsData.getSequenceEntry();
			MessageKey messageKey = seqEntry.getMessageKey(); 
			SequenceKey sequenceKey = seqEntry.getSequenceKey();
				
			try
			{
				// if the Sequencer does not already contain the message, load the message into
				// the Sequencer
				TRACE.debugT(SIGNATURE, "Getting lock on sequencer...");
				synchronized (sequencer) {
					TRACE.debugT(SIGNATURE, "Got lock on sequencer.");
					if (!this.sequencer.containsKey(sequenceKey))
					{
						this.sequencer.put(sequenceKey, messageKey);
						count++;

						TRACE.infoT(SIGNATURE, "Put message {0} in sequencer.", messageKey);						
						
						// Sequencing time of this message is not 0 since it could not be triggered
						PerformanceAPI.cancelPerformanceMeasurement(messageKey);
						
						if (StatusCollector.getInstance().isMessageMatrixActive(scsData.getMessageType()))
						{
							StatusCollector.getInstance().update(messageKey, scsData, true);
							StatusCollector.getInstance().traceStatus(messageKey,
								scsData.getNewStatus(), scsData.getOldStatus(),
								"HOLD Message loaded in Sequencer.");
						}
					}
					TRACE.debugT(SIGNATURE, "Releasing lock on sequencer...");
				}
				TRACE.debugT(SIGNATURE, "Released lock on sequencer.");
			}
			catch (Exception e)
			{
				TRACE.catching(SIGNATURE, e);
				TRACE.fatalT(SIGNATURE, "Failed to load message {0} into sequencer. Reason: {1}", 
					messageKey, e);
			}	
				
			// remove it from the list
			iter.remove();
		}
		
		if (count > 0)
		{
			if (TRACE.beLogged(300))
			{
				TRACE.infoT(SIGNATURE, "{0} messages loaded into sequencer for protocol {1}.", 
					Integer.valueOf(count), protocol);
			}
		}
		
		TRACE.exiting(SIGNATURE, Integer.valueOf(count));
		return count;
	}
	
	/**
	 * Recovers the Sequencer from a database loss. 
	 * 
	 * @return int The number of messages actually loaded into the Sequencer.
	 * @throws MessagingException 
	 */
	public int recoverFromDBLoss() throws MessagingException
	{
		String SIGNATURE = "recoverFromDBLoss()";

		TRACE.entering(SIGNATURE);
		
		int count = 0;
		
		/*
		 * Reload messages with status HOLD into the Sequencer.
		 */
		TRACE.debugT(SIGNATURE, "Reloading messages with status HOLD into the sequencer for all " +
			"currently registered event handlers.");		

		final String[] availableProtocols = MessagingSystem.getSupportedProtocols();
		String protocol;
		for (int i = 0; i < availableProtocols.length; i++)
		{
			protocol = availableProtocols[i];
			count += this.loadHeldMessagesForProtocol(protocol);
		}
		
		
		if (count > 0)
		{
			if (TRACE.beLogged(300))
			{
				TRACE.infoT(SIGNATURE, "Total of {0} messages loaded into sequencer.", Integer.valueOf(count));
			}
		}
		
		TRACE.exiting(SIGNATURE, Integer.valueOf(count));
		return count;
	}
	
	
	/**
	 * Loads the <code>HOLD</code> messages for the messages of the given protocol from the database (into an in-memory list), but does not yet insert them into the Sequencer.
	 * 
	 * @param String protocol 
	 * @return List of {@code StatusCollectorSequencerData} containing sequence-ordered messages of this protocol (per serialization context) to process.
	 * @throws MessagingException 
	 */
	public List<StatusCollectorSequencerData> loadSequencerLoadableEntriesForProtocol(String protocol)
		throws MessagingException
	{	
		return StoreStartup.getSequencerLoadableEntries(protocol);
	}
	
	/**
	 * Inserts a single {@code StatusCollectorSequencerData} message into the sequencer's HashTable.
	 * 
	 * @param StatusCollectorSequencerData scsData 
	 * @return true if the message was successfully inserted into the Sequencer.HashTable, otherwise false
	 * @throws MessagingException 
	 */
	public boolean insertHeldMessageIntoSequencer(StatusCollectorSequencerData scsData)
		throws MessagingException
	{
		String SIGNATURE = "insertHeldMessageIntoSequencer(StatusCollectorSequencerData)";
		TRACE.entering(SIGNATURE, scsData);
		
		boolean inserted = false;
		
		SequenceEntry seqEntry = scsData.getSequenceEntry();
		MessageKey messageKey = seqEntry.getMessageKey(); 
		SequenceKey sequenceKey = seqEntry.getSequenceKey();
			
		try
		{
			// if the Sequencer does not already contain the message, load the message into
			// the Sequencer
			TRACE.debugT(SIGNATURE, "Getting lock on sequencer...");
			synchronized (this.sequencer) {
				TRACE.debugT(SIGNATURE, "Got lock on sequencer.");
				// An existing key is kept as it is, and that counts as not inserted.
				if (!this.sequencer.containsKey(sequenceKey))
				{
					this.sequencer.put(sequenceKey, messageKey);
					inserted = true;

					TRACE.infoT(SIGNATURE, "Put message {0} in sequencer.", messageKey);						
					
					// Sequencing time of this message is not 0 since it could not be triggered
					PerformanceAPI.cancelPerformanceMeasurement(messageKey);		  
					
					if (StatusCollector.getInstance().isMessageMatrixActive(scsData.getMessageType()))
					{
						StatusCollector.getInstance().update(messageKey, scsData, true);
						StatusCollector.getInstance().traceStatus(messageKey,
							scsData.getNewStatus(), scsData.getOldStatus(),
							"HOLD Message loaded in Sequencer.");
					}
				}
				TRACE.debugT(SIGNATURE, "Releasing lock on sequencer...");
			}
			TRACE.debugT(SIGNATURE, "Released lock on sequencer.");
		}
		catch (Exception e)
		{
			TRACE.catching(SIGNATURE, e);
			TRACE.fatalT(SIGNATURE, "Failed to load message {0} into sequencer. Reason: {1}", 
				messageKey, e);
			inserted = false;
		}	
	
		return inserted;
	}
	
	public void injectAuditAccess(AuditAccess audit) {
		this.audit = audit;
	}
	
	/**
	 * Replaces the shared instance without the class lock that getInstance uses.
	 */
	protected void injectTestInstance(MessageSequencer sequencer) {
		singleton = sequencer;
	}
	
/**
     * Indicates whether there is a message in the given stage with the same serialization context
     * which is not yet in a final state ({@code DELIVERED} or {@code FAILED}).
     * 
     * @param message The currently processed message.
     * @param stage The stage to check.
     * @throws MessagingException if checking for non-final predecessor failed.
     * @return {@code true} if a non-final predecessor was found, otherwise {@code false}.
     */
    public boolean hasNonFinalPredecessor(TransportableMessage message, String stage) throws MessagingException {
        final String SIGNATURE = "hasNonFinalPredecessor(TransportableMessage, String)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, message.getMessageKey(), stage);
        }
        boolean hasNonFinalPredecessor = false;
        
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;    
        SerializationContext sc = message.getSerializationContextDefinition();
        String serializationContext = sc.getContextValue();

        try {
            // Get a connection to the SAP DB
            connection = MessagingSystem.getResources().getDBConnection();

            // Get the predecessor from BC_MSG
            String sql = "SELECT MSG_ID, DIRECTION, STATUS, SEQUENCE_NBR FROM BC_MSG WHERE STAGE=? AND ";
            sql += SQLHelper.createWhereClauseFromSC(sc);
            // The statuses are built from the enum names, not bound as parameters. Descending
            // order puts the highest sequence number first, and that row is the one traced.
            sql += " AND STATUS NOT IN ('" + MessageStatus.DELIVERED + "', '" + MessageStatus.FAILED + "') ORDER BY SEQUENCE_NBR DESC";
            stmt = connection.prepareStatement(sql);
            stmt.setString(1, stage);
            SQLHelper.prepareWhereClauseFromSC(stmt, sc, 2);

            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "sql: {0}", sql);
                TRACE.debugT(SIGNATURE, "params: {0};{1}", stage, serializationContext);
            }
            
            rs = stmt.executeQuery();

            // a row means there is a non-final predecessor
            if (rs.next()) {
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "Found non-final predecessor {0}({1}) with status {2} and sequence number {3}", rs.getString("MSG_ID"), rs.getString("DIRECTION"), rs.getString("STATUS"), Long.valueOf(rs.getLong("SEQUENCE_NBR")));
                }
                hasNonFinalPredecessor = true;
            }
        } catch (SQLException e) {
            TRACE.traceThrowable(500, SIGNATURE, "The Sequencer failed to check for non-final predecessor for message {0} with Serialization Context {1}", new Object[]{message.getMessageKey(),serializationContext}, e );
            // Rollback not required because nothing was inserted/updated/deleted yet.
            handleFatalError("The Sequencer failed to check for non-final predecessor. Reason: " + e, message.getMessageKey(), null, "MS_EOIO_STATUS_CHECK_ERROR", new Object[] { message.getMessageKey(), serializationContext, Integer.valueOf(0), e });
            MessagingException me = new MessagingException("Failed to check for non-final predecessor", e);
            me.setErrorCode("MESSAGE_STORE_ACCESS_ERROR");
            TRACE.throwing(SIGNATURE, me);
            throw me;
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        // The exit trace returns its argument, so both branches return the same value.
        return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, Boolean.valueOf(hasNonFinalPredecessor)).booleanValue() : hasNonFinalPredecessor;
    }
	
}
