package com.sap.engine.interfaces.messaging.api.logger;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption;
import com.sap.engine.interfaces.messaging.api.message.MessageAccessException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/***
 * This is the API for accessing message logs.
 */
public interface MessageLoggerAccess {

	/**
	 * Returns a message.
	 * 
	 * @param msgKey the message key.
	 * @return the message.
	 * @throws MessageAccessException in case of errors.
	 */
	public Message getMessage(MessageKey msgKey) throws MessageAccessException;

	/**
	 * Returns a message for a special location.
	 * 
	 * @param msgKey the message key.
	 * @param strLocation the location.
	 * @return the message.
	 * @throws MessageAccessException in case of errors.
	 */
	public Message getMessage(MessageKey msgKey, String strLocation) throws MessageAccessException;

	/**
	 * Returns the message log information.
	 * 
	 * @param msgKey the message key.
	 * @param strLocation the location.
	 * @return the message log information.
	 * @throws MessageAccessException in case of errors.
	 */
	public MessageLogInfo getMessageLogInfo(MessageKey msgKey, String strLocation) throws MessageAccessException;

	/**
	 * @param msgKey message key.
	 * @param strLocation location
	 * @param payload true if payload should be included in the result data
	 * @return message log info
	 * @throws MessageAccessException in case of an error
	 */
	public MessageLogInfo getMessageLogInfo(MessageKey msgKey, String strLocation, boolean payload)
			throws MessageAccessException;

	/**
	 * Returns the message log data.
	 * 
	 * @param msgKey the message key.
	 * @param strLocation the location.
	 * @return the message log data.
	 * @throws MessageAccessException in case of errors.
	 */
	public MessageData getMessageData(MessageKey msgKey, String strLocation) throws MessageAccessException;

	/**
	 * @param msgKey message key
	 * @param strLocation location
	 * @param payload true if payload should be included in the result data
	 * @return message log data.
	 * @throws MessageAccessException in case of errors.
	 */
	public MessageData getMessageData(MessageKey msgKey, String strLocation, boolean payload)
			throws MessageAccessException;

	/**
	 * Returns the number of message log entries of all locations.
	 * 
	 * @param msgKey the message key.
	 * @return the number of message log entries.
	 * @throws MessageAccessException in case of errors.
	 */
	public int getMessageCount(MessageKey msgKey) throws MessageAccessException;

	/**
	 * Returns message log information of one message for all locations, ordered from later to the earlier logs.
	 * 
	 * @param msgKey the message key.
	 * @return message log information of one message for all locations, ordered.
	 * @throws MessageAccessException in case of errors.
	 */
	public List<MessageLogInfo> getMessageLogInfo(MessageKey msgKey) throws MessageAccessException;

	/**
	 * @param msgKey message key
	 * @param payload true if payload should be included into the result data
	 * @return LogInfo of one message for all locations.
	 * @throws MessageAccessException in case of an error
	 */
	public List<MessageLogInfo> getMessageLogInfo(MessageKey msgKey, boolean payload) throws MessageAccessException;

	/**
	 * Returns message log data of one message for all locations, ordered from later to the earlier logs.
	 * 
	 * @param msgKey the message key.
	 * @return message log data of one message for all locations, ordered.
	 * @throws MessageAccessException in case of errors.
	 */
	public List<MessageData> getMessageData(MessageKey msgKey) throws MessageAccessException;

	/**
	 * @param msgKey messagekey
	 * @param payload include payload
	 * @return message data
	 * @throws MessageAccessException in case of an error
	 */
	public List<MessageData> getMessageData(MessageKey msgKey, boolean payload) throws MessageAccessException;

	/**
	 * Returns message log information for the input list of message keys.
	 * 
	 * @param msgKeys the list of message keys.
	 * @return message log information for the input list of message keys.
	 * @throws MessageAccessException in case of errors.
	 */
	public List<MessageLogInfo> getMessageLogInfo(List<MessageKey> msgKeys) throws MessageAccessException;

	/**
	 * @param msgKeys list of message keys
	 * @param payload include payload
	 * @return message log info
	 * @throws MessageAccessException in case of an error
	 */
	public List<MessageLogInfo> getMessageLogInfo(List<MessageKey> msgKeys, boolean payload)
			throws MessageAccessException;

	/**
	 * Returns message log data for the input list of message keys.
	 * 
	 * @param msgKeys the list of message keys.
	 * @return message log data for the input list of message keys.
	 * @throws MessageAccessException in case of errors.
	 */
	public List<MessageData> getMessageData(List<MessageKey> msgKeys) throws MessageAccessException;

	/**
	 * @param msgKeys list of message keys
	 * @param payload include payload
	 * @return message log data
	 * @throws MessageAccessException in case of an error
	 */
	public List<MessageData> getMessageData(List<MessageKey> msgKeys, boolean payload) throws MessageAccessException;

	/**
	 * Returns the number of messages for which the message logs match the filter data.
	 * 
	 * @param msgDataFilter the filter.
	 * @param dbLaterThanCache the message db table (history).
	 * @return the number of messages.
	 * @throws MessageAccessException in case of errors.
	 */
	public int getMessageCount(MessageDataFilter msgDataFilter, boolean dbLaterThanCache)
			throws MessageAccessException;


	/**
	 * Returns the number of messages for which the message logs match the filter data.
	 * 
	 * @param filterOption the filter.
	 * @return the number of messages.
	 * @throws MessageAccessException in case of errors.
	 */
	public int getMessageCountForArchiving(JobRuleFilterOption filterOption) throws MessageAccessException;
		
	/**
	 * @param msgDataFilter msgDataFilter
	 * @param dbLaterThanCache dbLaterThanCache
	 * @return message log info
	 * @throws MessageAccessException in case of an error
	 */
	public List<MessageLogInfo> getMessageLogInfo(MessageDataFilter msgDataFilter, boolean dbLaterThanCache)
			throws MessageAccessException;

	/**
	 * @param msgDataFilter msgDataFilter
	 * @param dbLaterThanCache dbLaterThanCache
	 * @param payload payload
	 * @return message log info
	 * @throws MessageAccessException in case of an error
	 */
	public List<MessageLogInfo> getMessageLogInfo(MessageDataFilter msgDataFilter, boolean dbLaterThanCache,
			boolean payload) throws MessageAccessException;

	/**
	 * Returns message log data for the message logs with locations matching the filter criteria.
	 * 
	 * @param msgDataFilter the filter.
	 * @param dbLaterThanCache the message db table (history).
	 * @return message log infos.
	 * @throws MessageAccessException in case of errors.
	 */
	public List<MessageData> getMessageData(MessageDataFilter msgDataFilter, boolean dbLaterThanCache)
			throws MessageAccessException;

	/**
	 * @param msgDataFilter msgDataFilter
	 * @param dbLaterThanCache dbLaterThanCache
	 * @param payload include payload
	 * @return message log data
	 * @throws MessageAccessException in case of an error
	 */
	public List<MessageData> getMessageData(MessageDataFilter msgDataFilter, boolean dbLaterThanCache,
			boolean payload) throws MessageAccessException;

	/**
	 * @param msgDataFilter msgDataFilter
	 * @param setMessageKeys setMessageKeys
	 * @param dbLaterThanCache dbLaterThanCache
	 * @return message log data
	 * @throws MessageAccessException in case of an error
	 */
	public List<MessageData> getMessageData(MessageDataFilter msgDataFilter, Set<MessageKey> setMessageKeys,
			boolean dbLaterThanCache) throws MessageAccessException;

	/**
	 * @param msgDataFilter msgDataFilter
	 * @param setMessageKeys setMessageKeys
	 * @param dbLaterThanCache dbLaterThanCache
	 * @param payload payload
	 * @return message log data
	 * @throws MessageAccessException in case of an error
	 */
	public List<MessageData> getMessageData(MessageDataFilter msgDataFilter, Set<MessageKey> setMessageKeys,
			boolean dbLaterThanCache, boolean payload) throws MessageAccessException;

	/**
	 * Get all messages which match the criteria from the filter option (usually the archiving criteria).
	 * 
	 * @param option the filter.
	 * @return list of the messages for archiving.
	 * @throws MessageAccessException in case of errors.
	 */
	public List<MessageData> getMessageDataForArchiving(JobRuleFilterOption option) throws MessageAccessException;

	/**
	 * Returns messages for archiving, restricted to a maximum number.
	 *  
	 * @param option the filter. 
	 * @param limit maximum number of messages
	 * @return list of the messages for archiving
	 * @throws MessageAccessException in case of an error
	 */
	public List<MessageData> getMessageDataForArchiving(JobRuleFilterOption option, int limit)
			throws MessageAccessException;

	/**
	 * Returns list of messages with MessageClass Synchronous.
	 * 
	 * @param option the filter.
	 * @param maxRows result restriction.
	 * @return the message keys.
	 * @throws MessageAccessException in case of a error.
	 */
	public List<MessageKey> getSyncMessagesForArchiving(JobRuleFilterOption option, int maxRows)
			throws MessageAccessException;

	/**
	 * Removes all message logs for a given message key.
	 * 
	 * @param msgKey the message key.
	 * @return the number of removed message logs.
	 * @throws MessageAccessException in case of errors.
	 */
	public int removeMessages(MessageKey msgKey) throws MessageAccessException;

	/**
	 * Asynchronous removes all message logs for a given message key.
	 * 
	 * @param msgKey the message key.
	 * @return the number of executions.
	 * @throws MessageAccessException in case of errors.
	 */
	public int removeMessagesAsync(MessageKey msgKey) throws MessageAccessException;

	/**
	 * Removes all message logs for input list of message keys.
	 * 
	 * @param msgKeys the list of message keys.
	 * @return the number of executions.
	 * @throws MessageAccessException in case of errors.
	 */
	public int removeMessagesAsync(List<MessageKey> msgKeys) throws MessageAccessException;

	/**
	 * Asynchronous removes all message logs based on a criterion which is set in the concrete implementation (e.g. all expired message logs).
	 * 
	 * @return the number of executions.
	 * @throws MessageAccessException in case of errors.
	 */
	public int removeMessagesAsync() throws MessageAccessException;

	/**
	 * Removes all expired message logs which are in final status.
	 * 
	 * @return the number of executions.
	 * @throws MessageAccessException in case of errors.
	 */
	public int removeMessagesAsyncFinal() throws MessageAccessException;

	/**
	 * Removes all expired message logs which are in non-final status.
	 * 
	 * @return the number of executions.
	 * @throws MessageAccessException in case of errors.
	 */
	public int removeMessagesAsyncNonFinal() throws MessageAccessException;

	/**
	 * Removes synchronous messages which don't belong to an EOIO subsequence. Messages of MessageDataFilter with specific criterion will be
	 * removed.
	 * 
	 * @param filterOption the filter.
	 * @return the list of removed messages,
	 * @throws MessageAccessException in case of errors.
	 */
	public LinkedList<MessageKey> removeMessagesSync(JobRuleFilterOption filterOption) throws MessageAccessException;

	/**
	 * Updates the persist until time-stamp for all persistent logs optionaly for a given message key.
	 * 
	 * @param msgKey the message key.
	 * @param perserveLimit the according time-stamp.
	 * @return the number of executions.
	 * @throws MessageAccessException in case of errors.
	 */
	public int updatePersistUntil(MessageKey msgKey, long perserveLimit) throws MessageAccessException;

	/**
	 * Reorganizes the messages.
	 * 
	 * @param reorgPersistDuration the persist duration.
	 * @return number of removed entries.
	 * @throws MessageAccessException in case of an error.
	 */
	public int reorgPersistDuration(long reorgPersistDuration) throws MessageAccessException;

	/**
	 * Sets a new processing state for the given messages.
	 * 
	 * @param keys the message keys.
	 * @param newState the new processing state.
	 * @return the number of updated entries.
	 * @throws MessageAccessException in case of an error.
	 */
	public int updateProcessingState(final MessageKey[] keys,
			final ProcessingState newState) throws MessageAccessException;
}
