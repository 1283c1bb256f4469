/*
 * Declares the operations for looking up and managing messages and sequences by MessageKey or
 * sequence id, with no implementation here. For monitoring, a MessageDataFilter from
 * createMessageDataFilter can be passed to getMessageCount and getMonitorData. A single message
 * can be read as a Message, as raw bytes or as a MessageData record, and acted on through resend,
 * redeliver, retry and fail calls. Audit log access and the sequence status, info and delivery
 * queries share this interface. Per-message monitoring calls declare MessageAccessException, while
 * reorg and sequence calls declare the broader MessagingException.
 */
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

public interface MessageAccess {

	// Workbench Monitoring
	public Message getMessage(MessageKey key) throws MessageAccessException;
	/**
	 * Takes the same MessageDataFilter type as getMonitorData, so one filter, including its
	 * startRow and numRows paging values, can drive both a count and the data request.
	 */
	public int getMessageCount(MessageDataFilter filter) throws MessageAccessException;
        public MonitorData getMonitorData(MessageDataFilter filter) throws MessageAccessException;
	/**
	 * These three lookups give different views of one message for the same MessageKey: raw bytes
	 * here, a Message object above, and a MessageData record below.
	 */
	public byte[] getMessageBytes(MessageKey key) throws MessageAccessException;
	public MessageData getMessageData(MessageKey key) throws MessageAccessException;
        public void resendMessage(MessageKey key) throws MessageAccessException;
	/**
	 * The flag lets the caller choose whether a duplicate check is skipped; the one-argument
	 * overload leaves that choice to the implementation.
	 */
	public void resendMessage(MessageKey key, boolean skipDupCheck) throws MessageAccessException;
        public void redeliverMessage(MessageKey key) throws MessageAccessException;
	public void retryMessage(MessageKey key) throws MessageAccessException;
	public void failMessage(MessageKey key) throws MessageAccessException;
    /**
     * Same as the one-argument overload, plus a flag telling the implementation whether the call
     * came from a user action.
     */
    public void failMessage(MessageKey key, boolean isGuiAction) throws MessageAccessException;
	public void apportMessage(MessageKey key, String userName) throws MessageAccessException;
	/**
	 * The raw ArrayList declares no element type, so callers must cast each entry themselves.
	 */
	public ArrayList getLogEntries(MessageKey key) throws MessageAccessException;
    public boolean hasAuditLog(MessageKey key) throws MessageAccessException;
    public LinkedList<RecAuditLogEntry> getRecAuditLogEntries(Date date) throws MessageAccessException;
    public LinkedList<RecAuditLogEntry> getRecAuditLogMemEntries() throws MessageAccessException;
	public int removeRecAuditLogEntries() throws MessageAccessException;
    /**
     * Copies from one source message to every key in the target list.
     */
    public void copyAuditLogEntries(MessageKey message, List<MessageKey> target) throws MessageAccessException;
	public LinkedList<MessageErrorInfo> getMessageErrorInfo() throws MessageAccessException;
	/**
	 * Declares MessagingException rather than MessageAccessException, so callers catching only the
	 * monitoring exception type will not catch its failures.
	 */
	public int reorgPersistDuration(int daysLeft) throws MessagingException;		
    
		//XI Reorg
    public int removePersistDurationExpiredMessages() throws MessagingException;

 	//Message Processing-related API
	public void ackReceived(String sequenceID, String messageID, long ackLastSequenceID) throws MessagingException;
	/**
	 * This overload takes no message id or acknowledged number, only a validity period in minutes.
	 */
	public void ackReceived(String sequenceID, int timeUntilValidInMinutes) throws MessagingException;
    public void terminateSequence(String sequenceID, boolean notify) throws MessagingException;
    /**
     * One overload identifies the sequence with a notify flag, the other narrows it by
     * MessageDirection.
     */
    public void terminateSequence(String sequenceID, MessageDirection direction) throws MessagingException;
	/**
	 * Each overload pair here differs only by an extra messageID argument that narrows the query,
	 * and results are keyed by MessageKey.
	 */
	public HashMap<MessageKey, MessageStatus> getSequenceStatusMap(String sequenceID, MessageDirection direction, String messageID) throws MessagingException;
	public HashMap<MessageKey, MessageStatus> getSequenceStatusMap(String sequenceID, MessageDirection direction) throws MessagingException;
	public Map<MessageKey, SequenceInfo> getSequenceInfoMap(String sequenceId, MessageDirection direction, String messageId) throws MessagingException;
	public Map<MessageKey, ExtendedSequenceInfo> getExtendedSequenceInfoMap(String sequenceId, MessageDirection direction, String messageId) throws MessagingException;
	/**
	 * Like getExtendedSequenceInfoMap, but also narrowed by an Action.
	 */
	public Map<MessageKey, ExtendedSequenceInfo> getExtendedSequenceInfoMapForAction(String sequenceId, MessageDirection direction, String messageId, Action action ) throws MessagingException;
	public Map<MessageKey, SequenceInfo> getSequenceInfoMap(String sequenceId, MessageDirection direction) throws MessagingException;
	/**
	 * Identifies the sequence through a SerializationContext and a local sequence number instead
	 * of a sequence id string.
	 */
	public SequenceInfo getSequenceInfoForMessage(SerializationContext spiContext, long localSequenceNumber) throws MessagingException;
	public SequenceStatus getSequenceStatus(String sequenceId, MessageDirection direction) throws MessagingException;
	public SequenceStatus getSequenceStatus(String sequenceID) throws MessagingException;
	public boolean sequenceIsDelivered (String sequenceID, MessageDirection direction, String scenarioIdentifier)throws MessagingException;
	public boolean sequenceIsDelivered (String sequenceID, MessageDirection direction)throws MessagingException;
	/**
	 * The int arguments line up with constants in this package: direction with MessageDataFilter
	 * INBOUND (1) to ALL (8), dateType with SENT_RECV_DATE (1) to PERSIST_UNTIL_DATE (5), and
	 * sortOrder with the MessageDataComparator codes. nodeID is an Integer and so can be null,
	 * unlike the int arguments.
	 */
	public MessageDataFilter createMessageDataFilter(String[] messageIDs, String refToMsgID, String refToMsgID2, String correlationID, LinkedList<String> connections, int direction, LinkedList<String> status, LinkedList<String> deliverySemantics, LinkedList<String> protocols, LinkedList<String> transports, Integer nodeID, String sequenceID, String errorCategory, String errorCode, int dateType, Date startDate, Date endDate, int startRow, int numOfRows, int sortOrder) throws InvalidParamException;
	public MessageDataFilter createMessageDataFilter() throws InvalidParamException;
	/**
	 * Turns a sort order given as text into the int form that createMessageDataFilter and
	 * MessageDataFilter.setSortOrder take, and throws ConfigException on failure.
	 */
	public int getMessageDataSortOrderAsInt(String OrderBy) throws ConfigException;
	public SequenceDataFilter createSequenceDataFilter();
    public int getSequenceDataCount(SequenceDataFilter filter) throws MessagingException;
    /**
     * Sequence queries follow the same pattern as message queries: build a filter, then request a
     * count or a list with it.
     */
    public List<SequenceData> getSequenceDataList(SequenceDataFilter filter) throws MessagingException;
    
    public void restartFaultySequence(String sequenceID) throws MessagingException;
	/**
	 * Takes and returns arrays and declares no checked exception, unlike every other method here.
	 */
	public MessageKey[] getBlacklistedMessages(MessageKey[] messageKeys);
	/** 
	 * Returns a String describing the subsequence for a given Message.
	 * @param messageData
	 * @return subsequence String
	 * @throws MessageAccessException
	 */
	public String getSubSequenceInfoString(MessageData messageData) throws MessageAccessException;
}
