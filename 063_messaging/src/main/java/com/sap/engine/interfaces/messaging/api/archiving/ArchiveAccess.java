package com.sap.engine.interfaces.messaging.api.archiving;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogInfo;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogVersion;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.api.message.MonitorData;
import com.sap.engine.interfaces.messaging.api.version.MessageVersion;
import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.interfaces.messaging.api.version.RawVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * Accessor for archive related data, like archived messages, audit information of log messages for archived
 * messages or versions. Note that for every access there must be a connection specified. If no connection is
 * given, then the first matching connection is used.
 * 
 */
public interface ArchiveAccess {
	
	/**
	 * Version ID of XI Implementation
	 */
	static public final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/archiving/ArchiveAccess.java#1 $";
	
	
    /**
     * Get the monitor data of archived messages matching the requested parameters.
     * 
     * @param filter - data with the request parameter
     * @return the monitor data of the matching archived messages
     * @throws ArchiveAccessException - any error occurred 
     */
    MonitorData getArchivedMonitorData(MessageDataFilter filter) throws ArchiveAccessException;
    
	    
	/**
	 * Get a message from the archive specified by key from the archive specified by the archiveId
	 * Exception will be thrown if message was not found in the specified archive. 
	 * <p> 
	 * The following rules apply to the logical connection determination if null string or empty string
	 * are passed as a logical connection:
	 * 1. if MessageId, ivVersion and MessageDirection are set, the type of the message is determined by 
	 *    matching the direction and the version to the MessageDirection and to the internal version of the
	 *    message (for the corresponding direction). This is the fastest way. If the message is not found in
	 *    the archive an exception is specified. 
	 * 2. in the other case message is determined by the MessageId by by checking subsequently 
	 *    the outbound and inbound messages in each archive (for the corresponding archiveId's);
	 *    the first found message will be returned (if any). An exception is thrown if no message is found.
	 * 
	 * @param messageKey key
	 * @return The stored message
	 * @throws ArchiveAccessException - any error occurs
	 */	 
	Message getArchivedMessage(MessageKey messageKey) throws ArchiveAccessException;

    
	/**
	 * Get the binary representation of a message from the archive specified by key from the archive specified by the archiveId
	 * Exception will be thrown if message was not found in the specified archive. 
	 * <p> 
	 * The following rules apply to the logical connection determination if null string or empty string
	 * are passed as a logical connection:
	 * 1. if MessageId, ivVersion and MessageDirection are set, the type of the message is determined by 
	 *    matching the direction and the version to the MessageDirection and to the internal version of the
	 *    message (for the corresponding direction). This is the fastest way. If the message is not found in
	 *    the archive an exception is specified. 
	 * 2. in the other case message is determined by the MessageId by by checking subsequently 
	 *    the outbound and inbound messages in each archive (for the corresponding archiveId's);
	 *    the first found message will be returned (if any). An exception is thrown if no message is found.
	 * 
	 * @param messageKey key specified
	 * @return The stored message
	 * @throws ArchiveAccessException - any error occurred
	 */
	byte[] getArchivedMessageBytes(MessageKey messageKey) throws ArchiveAccessException;

    
	/**
	 * Get the message representation of an archived message. 
	 * An exception will be thrown if message was not found in the specified archive. 
	 * <p> 
	 * The following rules apply to the logical connection determination if null string or empty string
	 * are passed as a logical connection:
	 * 1. if MessageId, ivVersion and MessageDirection are set, the type of the message is determined by 
	 *    matching the direction and the version to the MessageDirection and to the internal version of the
	 *    message (for the corresponding direction). This is the fastest way. If the message is not found in
	 *    the archive an exception is specified. 
	 * 2. in the other case message is determined by the MessageId by by checking subsequently 
	 *    the outbound and inbound messages in each archive (for the corresponding archiveId's);
	 *    the first found message will be returned (if any). An exception is thrown if no message is found.
	 * 
	 * @param messageKey key
	 * @return The stored message data
	 * @throws ArchiveAccessException - any error occurred
	 */
	MessageData getArchivedMessageData(MessageKey messageKey) throws ArchiveAccessException;

   
	/**
	 * Get all log entries for an archived message. Each logging entry in the result list will be returned in 
	 * a converted form (so, that it is not saved in a TransientLogEntry store)
	 * <p> 
	 * The following rules apply to the logical connection determination if null string or empty string
	 * are passed as a logical connection:
	 * 1. if MessageId, ivVersion and MessageDirection are set, the type of the message is determined by 
	 *    matching the direction and the version to the MessageDirection and to the internal version of the
	 *    message (for the corresponding direction). This is the fastest way. If the message is not found in
	 *    the archive an exception is specified. 
	 * 2. in the other case message is determined by the MessageId by by checking subsequently 
	 *    the outbound and inbound messages in each archive (for the corresponding archiveId's);
	 *    the first found message will be returned (if any). An exception is thrown if no message is found.
	 * 
	 * @param messageKey key  
	 * @return ArrayList containing the LogEntries as com.sap.aii.utilxi.misc.api.LogEntry. If no log entries 
	 * are defined empty ArrayList is returned
	 * @throws ArchiveAccessException - any error occurred
	 */
	ArrayList getArchivedLogEntries(MessageKey messageKey) throws ArchiveAccessException;
	
    
	/**
	 * Get version information for a given archived message.
	 * <p> 
	 * The following rules apply to the logical connection determination if null string or empty string
	 * are passed as a logical connection:
	 * 1. if MessageId, ivVersion and MessageDirection are set, the type of the message is determined by 
	 *    matching the direction and the version to the MessageDirection and to the internal version of the
	 *    message (for the corresponding direction). This is the fastest way. If the message is not found in
	 *    the archive an exception is specified. 
	 * 2. in the other case message is determined by the MessageId by by checking subsequently 
	 *    the outbound and inbound messages in each archive (for the corresponding archiveId's);
	 *    the first found message will be returned (if any). An exception is thrown if no message is found.
	 * 
	 * @param messageKey key
	 * @return version (AIFMsgVersionInfo)
	 * @throws ArchiveAccessException - any error occurred
	 */
	MessageVersionInfo getArchivedMessageVersionInfo(MessageKey messageKey) throws ArchiveAccessException;
    
	/**
	 * Get message version specified by version number for a given archived message.
	 * In case of inbound message this method returns a virtual version with <code>MessageVersion.CONVERTED</code>.
	 * To get inbound versions <code>MessageKey.INBOUND</code> should be specified. 
	 * <p> 
	 * The following rules apply to the logical connection determination if null string or empty string
	 * are passed as a logical connection:
	 * 1. if MessageId, ivVersion and MessageDirection are set, the type of the message is determined by 
	 *    matching the direction and the version to the MessageDirection and to the internal version of the
	 *    message (for the corresponding direction). This is the fastest way. If the message is not found in
	 *    the archive an exception is specified. 
	 * 2. in the other case message is determined by the MessageId by by checking subsequently 
	 *    the outbound and inbound messages in each archive (for the corresponding archiveId's);
	 *    the first found message will be returned (if any). An exception is thrown if no message is found.
	 * 
	 * @param key key
	 * @param version version number for a given message
	 * @return version (AIFMsgVersionValues)
	 * @throws ArchiveAccessException - any error occurred (for example version number invalid or message not exists)
	 */
	MessageVersion getArchivedMessageVersion(MessageKey key, int version) throws ArchiveAccessException;
    
	/**
	 * Get exactly the same message version specified by version number without any conversion attempts. 
	 * In case of inbound/converted version this method throws an exception. 
	 * <p> 
	 * The following rules apply to the logical connection determination if null string or empty string
	 * are passed as a logical connection:
	 * 1. if MessageId, ivVersion and MessageDirection are set, the type of the message is determined by 
	 *    matching the direction and the version to the MessageDirection and to the internal version of the
	 *    message (for the corresponding direction). This is the fastest way. If the message is not found in
	 *    the archive an exception is specified. 
	 * 2. in the other case message is determined by the MessageId by by checking subsequently 
	 *    the outbound and inbound messages in each archive (for the corresponding archiveId's);
	 *    the first found message will be returned (if any). An exception is thrown if no message is found.
	 * 
	 * @param key key
	 * @param version version number for a given message
	 * @return version (AIFMsgVersionValues)
	 * @throws ArchiveAccessException - any error occurred
	 */
	RawVersion getArchivedRawMessageVersion(MessageKey key, int version) throws ArchiveAccessException;
    
	/**
	 * This method is used to query for log versions of an archived message. This methods can be used as a 
	 * starting point for iterating all available log entries of a message. To get further log information
	 * <code>getArchivedMessageLogVersion()</code> could be used. The methods returns no requests log 
	 * entries (target log type is " __AIF__REQUESTS").
	 * <p> 
	 * The following rules apply to the logical connection determination if null string or empty string
	 * are passed as a logical connection:
	 * 1. if MessageId, ivVersion and MessageDirection are set, the type of the message is determined by 
	 *    matching the direction and the version to the MessageDirection and to the internal version of the
	 *    message (for the corresponding direction). This is the fastest way. If the message is not found in
	 *    the archive an exception is specified. 
	 * 2. in the other case message is determined by the MessageId by by checking subsequently 
	 *    the outbound and inbound messages in each archive (for the corresponding archiveId's);
	 *    the first found message will be returned (if any). An exception is thrown if no message is found.
	 * 
	 * @param key key
	 * @return list of available log version without requested versions and only last request of the same type. 
	 * This list is descending sorted by insertion date (most recent first).
	 * @throws ArchiveAccessException - any error occurred (see exception)
	 */
	List<MessageLogVersion> getArchivedMessageLogVersions(MessageKey key) throws ArchiveAccessException;
    
	/**
	 * Get exactly the specific requested log-version of an archived message. 
	 * <p> 
	 * The following rules apply to the logical connection determination if null string or empty string
	 * are passed as a logical connection:
	 * 1. if MessageId, ivVersion and MessageDirection are set, the type of the message is determined by 
	 *    matching the direction and the version to the MessageDirection and to the internal version of the
	 *    message (for the corresponding direction). This is the fastest way. If the message is not found in
	 *    the archive an exception is specified. 
	 * 2. in the other case message is determined by the MessageId by by checking subsequently 
	 *    the outbound and inbound messages in each archive (for the corresponding archiveId's);
	 *    the first found message will be returned (if any). An exception is thrown if no message is found.
	 * 
	 * @param key key
	 * @param logName name of the log entry. The possible values are <code>MessageLog</code> together with all its
	 * subclasses like <code>CoreLog</code>, <code>PipelineLog</code>, etc.. If <code>null</code> is specified then 
	 * default logName (equals to the CoreLog) is used.
	 * @return log
	 * @throws ArchiveAccessException - any error occurred
	 */
	MessageLogVersion getArchivedMessageLogVersion(MessageKey key, String logName) throws ArchiveAccessException;
    

	/**
	 * This method is used to query for log versions of an archived message. This methods can be used as a 
	 * starting point for iterating all available log entries of a message. To get further log information
	 * <code>getArchivedMessageLogVersion()</code> could be used. The methods returns no requested log 
	 * entries (target log type is " __AIF__REQUESTS").
	 * <p> 
	 * The following rules apply to the logical connection determination if null string or empty string
	 * are passed as a logical connection:
	 * 1. if MessageId, ivVersion and MessageDirection are set, the type of the message is determined by 
	 *    matching the direction and the version to the MessageDirection and to the internal version of the
	 *    message (for the corresponding direction). This is the fastest way. If the message is not found in
	 *    the archive an exception is specified. 
	 * 2. in the other case message is determined by the MessageId by by checking subsequently 
	 *    the outbound and inbound messages in each archive (for the corresponding archiveId's);
	 *    the first found message will be returned (if any). An exception is thrown if no message is found.
	 * 
	 * @param key key
	 * @return list of available log infos without requested versions and only last request of the same type. 
	 * This list is descending sorted by insertion date (most recent first).
	 * @throws ArchiveAccessException - any error occurred (see exception)
	 */
	List<MessageLogInfo> getArchivedMessageLogInfos(MessageKey key) throws ArchiveAccessException;

}
