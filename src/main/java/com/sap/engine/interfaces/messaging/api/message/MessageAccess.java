package com.sap.engine.interfaces.messaging.api.message;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.RecAuditLogEntry;
import com.sap.engine.interfaces.messaging.api.exception.ConfigException;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * API that provides methods for accessing data of messages. Messages are also known as message logs or message log items and usually identified by the message ID + number.
 */
public interface MessageAccess {
	/**
	 * Loads the message.
	 * 
	 * @param msgKey message key.
	 * @return the message.
	 * @throws MessageAccessException in case of an error.
	 */
	public Message getMessage(MessageKey msgKey) throws MessageAccessException;

	/**
	 * Loads the message either from cluster or from database.
	 * 
	 * @param msgKey message key.
	 * @return the message.
	 * @throws MessageAccessException in case of an error.
	 */
	public Message getMessageFromClusterOrDb(MessageKey msgKey) throws MessageAccessException;

	/**
	 * Returns the number of message which matches the parameters in the MessageDataFilter .
	 * 
	 * @param filter Filter to use for query.
	 * @return Number of found messages.
	 * @throws MessageAccessException in case of an error.
	 */
	public int getMessageCount(MessageDataFilter filter) throws MessageAccessException;

	/**
	 * Collects the data for the message monitor.
	 * 
	 * @param filter the filter.
	 * @return collected data.
	 * @throws MessageAccessException in case of an error.
	 */
	public MonitorData getMonitorData(MessageDataFilter filter) throws MessageAccessException;

	/**
	 * Collects the data for the message monitor, restricted to the given message keys.
	 * 
	 * @param filter the filter.
	 * @param messageKeys the message keys.
	 * @return collected data.
	 * @throws MessageAccessException in case of an error.
	 */
	public MonitorData getMonitorDataMatchingKeys(
			MessageDataFilter filter, Set<MessageKey> messageKeys) throws MessageAccessException;

	/**
	 * Returns the payload for a message in the cluster or in the DB.
	 * 
	 * @param messageKey the message key
	 * @return the payload payload or null if no entry can be found
	 * @throws MessageAccessException in case of an error.
	 */
	public byte[] getMessageBytes(MessageKey messageKey) throws MessageAccessException;

	/**
	 * Loads the message data entry for a message in the cluster or in the DB.
	 * 
	 * @param messageKey the message key
	 * @return the message data entry or null if no entry can be found
	 * @throws MessageAccessException in case of an error.
	 */
	public MessageData getMessageData(MessageKey messageKey) throws MessageAccessException;

	/**
	 * Loads the message data entry together with its payload for a message in the cluster or in
	 * the DB. Use this instead of calling getMessageData and getMessageBytes separately when both
	 * are needed, so that the entry and the payload are read for the same message key in one call.
	 */
	public MessageDataWithPayload getMessageDataWithPayload(MessageKey messageKey) throws MessageAccessException;

	/**
	 * Resends the persisted message. All unsent messages will be sent by the message server. Restrictions: can only be called for outbound messages of a send error. Only permitted for non-EOIO messages.
	 * 
	 * @param messageKey the message key.
	 * @throws MessageAccessException in case of an error.
	 */
	public void resendMessage(MessageKey messageKey) throws MessageAccessException;

	/**
	 * Resends the persisted message. All unsent messages will be sent by the message server. Restrictions: can only be called for outbound messages of a send error. Reason: may lead to an expired receiver determination for the EOIO messages.
	 * 
	 * @param messageKey the message key.
	 * @param force if true, resending is forced even for EOIO messages.
	 * @throws MessageAccessException in case of an error.
	 */
	public void resendMessage(MessageKey messageKey, boolean force) throws MessageAccessException;

	/**
	 * Redelivers all inbound messages of a certain input message ID.
	 * 
	 * @param messageKey the message key.
	 * @throws MessageAccessException in case of an error.
	 */
	public void redeliverMessage(MessageKey messageKey) throws MessageAccessException;

	/**
	 * Retries the given message and all other message of the same message ID. For the retry entries the original number of retries are set for the retries count. This method allows also to update the expired validation time to retry the message even it is already expired.
	 * 
	 * @param messageKey the message key.
	 * @throws MessageAccessException in case of an error.
	 */
	public void retryMessage(MessageKey messageKey) throws MessageAccessException;

	/**
	 * Sets the message status to failed. Restrictions: only supported for not EOIO messages and outbound messages with message errors. Reason: changing the state of an EOIO message without correcting receiver determination data or reorganizing the sequence would result in inconsistent data.
	 * 
	 * @param msgKey the id of the message log whose status is to be set to failed.
	 * @throws MessageAccessException in case of an error.
	 */
	public void failMessage(MessageKey msgKey) throws MessageAccessException;

	/**
	 * Sets the message status to failed.
	 * 
	 * @param msgKey the message dataentry for the message.
	 * @param force if true, fails also EOIO messages.
	 * @throws MessageAccessException in case of an error.
	 */
	public void failMessage(MessageKey msgKey, boolean force) throws MessageAccessException;

	/**
	 * Sets the message status to failed.
	 * 
	 * @param msgKey messagekey
	 * @param force if true, forces the failing even if messages are in "being processed"
	 * @return the result flag of the operation.
	 * @throws MessageAccessException in case of an error.
	 */
	public boolean failEoioMessage(MessageKey msgKey, boolean force) throws MessageAccessException;

	/**
	 * Apports a message log.
	 * 
	 * @param msgKey message key.
	 * @param strLocation location.
	 * @throws MessageAccessException in case of an error.
	 */
	public void apportMessage(MessageKey msgKey, String strLocation) throws MessageAccessException;

	/**
	 * Returns the audit log entries of a logged message.
	 * 
	 * @param msgKey message key
	 * @return the audit log entries
	 * @throws MessageAccessException in case of an error
	 */
	public ArrayList getLogEntries(MessageKey msgKey) throws MessageAccessException;

	/**
	 * Check if a logged message has got audit log entries.
	 * 
	 * @param msgKey message key
	 * @return true for available entries
	 * @throws MessageAccessException in case of an error
	 */
	public boolean hasAuditLog(MessageKey msgKey) throws MessageAccessException;

	/**
	 * Returns all rec audit log entries, inserted from a give timestamp till current timestamp. Duplicated entries are eliminated (based on methods "equals" and "hashCode")
	 * 
	 * @param fromTimestamp - the start timestamp
	 * @return the list of all entries. Duplicated potential entries are eliminated.
	 * @throws MessageAccessException in case of an error
	 */
	public LinkedList<RecAuditLogEntry> getRecAuditLogEntries(Date fromTimestamp) throws MessageAccessException;

	/**
	 * Returns the rec audit log entries which are still in memory.
	 * 
	 * @return the memory resident rec audit log entries.
	 * @throws MessageAccessException in case of an error
	 */
	public LinkedList<RecAuditLogEntry> getRecAuditLogMemEntries() throws MessageAccessException;

	/**
	 * Removes the rec audit log entries.
	 * 
	 * @return the number of removed entries.
	 * @throws MessageAccessException in case of an error
	 */
	public int removeRecAuditLogEntries() throws MessageAccessException;

	/**
	 * Copies the audit log entries of a message to the given messages.
	 * 
	 * @param msgKey the source message key.
	 * @param listMsgKeys the target message keys.
	 * @throws MessageAccessException in case of an error
	 */
	public void copyAuditLogEntries(final MessageKey msgKey,
			List<MessageKey> listMsgKeys) throws MessageAccessException;

	/**
	 * Retrieves all message errors from db. A message error exists, if there is the same message key stored in the message logs for session log (status ok) and error log (status not ok).
	 * 
	 * @return the list with the message errors.
	 * @throws MessageAccessException in case of an error.
	 */
	LinkedList<MessageErrorInfo> getMessageErrorInfo() throws MessageAccessException;

	/**
	 * Reorganises the messages in message store.
	 * 
	 * @param reorgPersistDuration - the persist duration.
	 * @return number of modified rows
	 * @throws MessagingException in case of an error.
	 */
	public int reorgPersistDuration(final int reorgPersistDuration)
			throws MessagingException;

	/**
	 * Removes all expired messages. Inactive messages of not persistent channels and successful sync (R) messages.
	 * 
	 * @return number of removed entries.
	 * @throws MessagingException in case of an error.
	 */
	public int removePersistDurationExpiredMessages()
			throws MessagingException;

	/**
	 * Sets an ACK request for messages with the given ContextMessageId.
	 * 
	 * @param ackRequestId the ACK request id.
	 * @param clusterNodeId the cluster node id.
	 * @param seqNr the sequence number.
	 * @throws MessagingException in case of an error.
	 */
	public void ackReceived(final String ackRequestId, String clusterNodeId,
			final long seqNr) throws MessagingException;

	/**
	 * Callback method from adapters if an ACK was received.
	 * 
	 * @param ackRequestId the ACK request id.
	 * @param seqMsgLastDigitsSeqNumber the last digits of the sequence number.
	 * @throws MessagingException in case of an error.
	 */
	public void ackReceived(final String ackRequestId,
			final int seqMsgLastDigitsSeqNumber) throws MessagingException;

	/**
	 * Reacts on ack received.
	 * 
	 * @param msgKey - the message key
	 * @throws MessagingException in case of an error.
	 */
	public void ackReceived(MessageKey msgKey) throws MessagingException;


	/**
	 * Starts the termination of a given sequence.
	 * 
	 * @param seqId the sequence id.
	 * @param forceTerminate flag.
	 * @throws MessagingException in case of an error.
	 */
	public void terminateSequence(String seqId, boolean forceTerminate)
			throws MessagingException;

	
	/**
	 * Starts the termination of a given sequence.
	 * 
	 * @param seqId the sequence id.
	 * @param messageDirection the sequence direction (inbound or outbound).
	 * @throws MessagingException in case of an error.
	 */
	public void terminateSequence(String seqId, MessageDirection messageDirection)
			throws MessagingException;

	/**
	 * Returns for a given sequenceId (or contextMessageId) the status of all the inbound or outbound messages within this sequence.
	 * 
	 * @param seqId - the sequence id.
	 * @param dir the sequence direction (inbound or outbound).
	 * @param toPartyAg the "to" party agency.
	 * @return keyset and value of the hash map are set to the MsgKey incl. the delivery status of every message of this sequence.
	 * @throws MessagingException in case of error
	 */
	public HashMap<MessageKey, MessageStatus> getSequenceStatusMap(
			final String seqId, final MessageDirection dir, String toPartyAg)
			throws MessagingException;

	/**
	 * Returns for a given sequenceId (or contextMessageId) the status of all the inbound or outbound messages within this sequence.
	 * 
	 * @param seqId the sequence id.
	 * @param dir the sequence direction (inbound or outbound).
	 * @return keyset and value of the hash map are set to the MsgKey incl. the delivery status of every message of this sequence.
	 * @throws MessagingException in case of error.
	 */
	public HashMap<MessageKey, MessageStatus> getSequenceStatusMap(
			final String seqId, final MessageDirection dir)
			throws MessagingException;

	/**
	 * Returns the sequence for a given sequence ID.
	 * 
	 * @param seqId the sequence ID.
	 * @param messageDirection message direction.
	 * @param toPartyAg the "to" party agency.
	 * @return Sequence object containing the sequence information.
	 * @throws MessagingException in case of an error.
	 */
	public Map<MessageKey, SequenceInfo> getSequenceInfoMap(final String seqId,
			final MessageDirection messageDirection, final String toPartyAg)
			throws MessagingException;

	/**
	 * Returns the extended sequences for a given sequence id, message direction and "to" party agency.
	 * 
	 * @param seqId sequence id.
	 * @param messageDirection message direction.
	 * @param toPartyAg the "to" party agency.
	 * @return Sequence object containing the sequence.
	 * @throws MessagingException in case of an error.
	 */
	public Map<MessageKey, ExtendedSequenceInfo> getExtendedSequenceInfoMap(
			final String seqId, final MessageDirection messageDirection,
			final String toPartyAg) throws MessagingException;

	/**
	 * Returns the extended sequence information for a given sequence id, message direction and
	 * "to" party agency, restricted to messages of the given action. This narrows the result of
	 * getExtendedSequenceInfoMap with the same first three parameters, so the returned map holds
	 * at most the keys that call would return. Each key maps to the extended information of one
	 * message within the sequence.
	 */
	public Map<MessageKey, ExtendedSequenceInfo> getExtendedSequenceInfoMapForAction(
			final String seqId, final MessageDirection messageDirection,
			final String toPartyAg, final Action action) throws MessagingException;

	
	
	/**
	 * Returns the sequence for a given sequence ID and message direction.
	 * 
	 * @param seqId the sequence ID.
	 * @param messageDirection message direction.
	 * @return Sequence object containing the sequence info.
	 * @throws MessagingException in case of an error.
	 */
	public Map<MessageKey, SequenceInfo> getSequenceInfoMap(
			final String seqId, final MessageDirection messageDirection)
			throws MessagingException;

	/**
	 * Returns the SequenceInfo object for a messageId.
	 * 
	 * @param scContext the serialization context.
	 * @param messageId the message Id.
	 * @return Sequence object containing the sequence info.
	 * @throws MessagingException in case of an error.
	 */
	public SequenceInfo getSequenceInfoForMessage(SerializationContext scContext,
			long messageId) throws MessagingException;
	/**
	 * Returns the overall status of the sequence with the given id for one message direction.
	 * Because the same sequence id may exist both inbound and outbound, passing the direction
	 * selects which of the two sequences is evaluated; use the single-argument variant only where
	 * the direction does not matter.
	 */
	public SequenceStatus getSequenceStatus(String sequenceId,
			MessageDirection messageDirection) throws MessagingException;

	/**
	 * Returns the overall status of the sequence with the given id without restricting the message
	 * direction. The caller gets a single status even if the id is used in both directions, so
	 * prefer the variant with a direction when the inbound and outbound sides must be told apart.
	 */
	public SequenceStatus getSequenceStatus(String sequenceId)
			throws MessagingException;

	/**
	 * Checks whether the sequence with the given id, direction and party agency has been
	 * delivered. The party agency further narrows the sequence, in the same way as the "to" party
	 * agency in getSequenceStatusMap and getSequenceInfoMap, so a sequence id shared by several
	 * receivers is checked for one receiver only.
	 */
	public boolean sequenceIsDelivered(String sequenceId,
			MessageDirection messageDirection, String partyAg)
			throws MessagingException;

	/**
	 * Checks whether the sequence with the given id and direction has been delivered, without
	 * restricting the party agency. The result covers all messages of the sequence in that
	 * direction regardless of the receiver's party agency.
	 */
	public boolean sequenceIsDelivered(String sequenceId,
			final MessageDirection messageDirection) throws MessagingException;

	/**
	 * Creates a filter from the given monitor criteria. The lists, dates and strings narrow the
	 * selection, while the int parameters carry coded selections such as the service type, date
	 * type and direction. Invalid parameter values are reported with an InvalidParamException
	 * rather than by returning a partial filter. The argument list is long and positional, so
	 * callers must keep the order exactly as declared; several parameters share the same type and
	 * swapping them is not detected at compile time.
	 */
	public MessageDataFilter createMessageDataFilter(final String[] cn,
			final String cpa, final String processState, final String status,
			final LinkedList<String> events, final int activeWithErrors,
			final LinkedList<String> irKeyFilters,
			final LinkedList<String> componentFilters,
			final LinkedList<String> errorCategories,
			final LinkedList<String> errorCodes,
			final Integer severity, final String user, final String party,
			final String service, final int serviceType,
			final Date timeFrom, final Date timeTo, final int dateType,
			final int dir, final int top1000)
			throws InvalidParamException;

	/**
	 * Creates an instance of {@link MessageDataFilter}.
	 * 
	 * @return instance of {@link MessageDataFilter}.
	 * @throws InvalidParamException in case of an error.
	 */
	public MessageDataFilter createMessageDataFilter()
			throws InvalidParamException;

	/**
	 * Convers a string to a short representation of the sort order.
	 * 
	 * @param sSortOrder the sort order.
	 * @return a short representation of the sort order (e.g. 0=Message ID, 1=TimeCreation etc. ).
	 */
	public int getMessageDataSortOrderAsInt(java.lang.String sSortOrder)
			throws ConfigException;

	/**
	 * Creates an instance of {@link SequenceDataFilter}.
	 * 
	 * @return instance of {@link SequenceDataFilter}.
	 */
	public SequenceDataFilter createSequenceDataFilter();

	/**
	 * Returns the number of sequences that match the filter.
	 * 
	 * @param sequenceFilter the sequence filter.
	 * @return the number of sequences that match the filter.
	 * @throws MessagingException in case of an error.
	 */
	public int getSequenceDataCount(SequenceDataFilter sequenceFilter)
			throws MessagingException;

	/**
	 * Returns list of sequence data (sequence ID, number of messages in sequence, "to" party agency) that match the filter.
	 * 
	 * @param sequenceFilter the sequence filer.
	 * @return list of filtered sequence data.
	 * @throws MessagingException in case of an error.
	 */
	public List<SequenceData> getSequenceDataList(
			SequenceDataFilter sequenceFilter) throws MessagingException;

	/**
	 * Restarts the sequences which caused the faulty sequence. All redelivered messages will be retried.
	 * 
	 * @param messageId the message ID.
	 * @throws MessagingException in case of an error.
	 */
	public void restartFaultySequence(String messageId)
			throws MessagingException;

	/**
	 * Returns a list of blacklisted messages.
	 * 
	 * @param msgKeys list of message keys.
	 * @return the list of blacklisted messages.
	 */
	public MessageKey[] getBlacklistedMessages(MessageKey[] msgKeys);

	/**
	 * @param messageData messagedata
	 * @return string
	 * @throws MessageAccessException in case of an error
	 */
	public String getSubSequenceInfoString(MessageData messageData)
			throws MessageAccessException;

	/**
	 * @param seqId sequence id
	 * @param msgDir direction
	 * @param toPartyAgency partyagency
	 * @param blMax true if the maximum is to be considered
	 * @return ExtendedSequenceInfo object
	 * @throws MessagingException in case of an error
	 */
	public ExtendedSequenceInfo getExtendedSequenceInfoForMinOrMaxSequenceMessage(
			String seqId, MessageDirection msgDir, String toPartyAgency,
			boolean blMax) throws MessagingException;

	/**
	 * Lists the eoio sequences.
	 * 
	 * @param filter filter
	 * @param sequenceStatus sequenceStatus
	 * @return result
	 * @throws MessagingException in case of an error
	 */
	public List<SequenceData> getSequenceDataListFromSequenceAndMessageStore(
			MessageDataFilter filter, SequenceStatus sequenceStatus)
			throws MessagingException;

	/**
	 * Copies a successful message.
	 * 
	 * @param msgKey the message we which wants to make a copy
	 * @param blCopyOnly only copy the message and do not send additional reprocess notification
	 * @return The key of the copy
	 */
	public MessageKey copySuccessfulMessage(MessageKey msgKey, boolean blCopyOnly)
			throws MessageAccessException;

	/**
	 * Deletes a message from the message store
	 * 
	 * @param msgKey message key
	 * @throws MessageAccessException in case of an error
	 */
	public void deleteMessage(final MessageKey msgKey)
			throws MessageAccessException;
}
