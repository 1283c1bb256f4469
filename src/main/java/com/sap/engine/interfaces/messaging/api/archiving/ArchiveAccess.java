package com.sap.engine.interfaces.messaging.api.archiving;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogInfo;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogVersion;
import com.sap.engine.interfaces.messaging.api.message.MessageAccessException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.api.message.MonitorData;
import com.sap.engine.interfaces.messaging.api.version.MessageVersion;
import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.interfaces.messaging.api.version.RawVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * The interface for archiving messages and retrieving data like Payload, MessageVersions, Alert information, and 
 * Logs for already archived messages from archive database.
 */
public interface ArchiveAccess {

    /**
     * Version control keyword string. It is a constant field of the interface and is not read by
     * any method shown.
     */
    static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_08_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/archiving/ArchiveAccess.java#1 $"; //$NON-NLS-1$

    /**
     * Returns the information about the archived jobs matching the filter criteria.
     *
     * @param filter on the monitor data, not <null>.
     * @return an object containing the archived monitor data, never <null>.
     * @throws ArchiveAccessException if the message data cannot be retrieved from the archive.
     */
    public MonitorData getArchivedMonitorData(MessageDataFilter filter) throws ArchiveAccessException;

    /**
     * Returns an instance of Message (read from the archive database) for the message
     * defined by the MessageKey as set as parameter.
     * 
     * @param messageKey for the message to read from the archive db, not <null>.
     * @return an instance of Message.
     * @throws ArchiveAccessException if the message data cannot be retrieved from the archive.
     */
    public Message getArchivedMessage(MessageKey messageKey) throws ArchiveAccessException;


    /**
     * Returns an byte array (read from the archive database) for the message
     * defined by the MessageKey as set as parameter.
     * 
     * @param messageKey for the message to read from the archive db, not <null>.
     * @return an byte array.
     * @throws ArchiveAccessException if the message data cannot be retrieved from the archive.
     */
    public byte[] getArchivedMessageBytes(MessageKey messageKey) throws ArchiveAccessException;

    /**
     * Returns an instance of MessageData (read from the archive database) for the message
     * defined by the MessageKey as set as parameter.
     * 
     * @param messageKey for the message to read from the archive db, not <null>.
     * @return an instance of MessageData.
     * @throws ArchiveAccessException if the message data cannot be retrieved from the archive.
     */
    public MessageData getArchivedMessageData(MessageKey messageKey) throws ArchiveAccessException;

    /**
     * Returns the log entries (read from the archive database) for the message
     * defined by the MessageKey as set as parameter.
     * 
     * @param messageKey for the message to read from the archive db, not <null>.
     * @return a list of log entries.
     * @throws ArchiveAccessException if the message data cannot be retrieved from the archive.
     */
    public ArrayList getArchivedLogEntries(MessageKey messageKey) throws ArchiveAccessException;

    /**
     * Returns an instance of MessageVersionInfo, i.e. information about version ids (read from the 
     * archive database) defined by the MessageKey as set as parameter.
     * 
     * @param messageKey for the message to read from the archive db, not <null>.
     * @return an instance of MessageVersionInfo.
     * @throws ArchiveAccessException if the message data cannot be retrieved from the archive.
     */
    MessageVersionInfo getArchivedMessageVersionInfo(MessageKey messageKey) throws ArchiveAccessException;

    /**
     * Returns an instance of MessageVersion, i.e. parsed data (read from the 
     * archive database) defined by the MessageKey and version id as set as parameters.
     * 
     * @param messageKey for the message to read from the archive db, not <null>.
     * @param versionId of the message to read from the archive db.
     * @return an instance of MessageVersion.
     * @throws ArchiveAccessException if the message data cannot be retrieved from the archive.
     */
    MessageVersion getArchivedMessageVersion(MessageKey messageKey, int versionId) throws ArchiveAccessException;

    /**
     * return an instance of RawVersion for a versionID.
     * @param messageKey massage key of message to read. Cannot be <null>
     * @param id id of version to be returned
     * @return the version
     * @throws ArchiveAccessException if the message cannot be read.
     */
    RawVersion getArchivedRawMessageVersion(MessageKey messageKey, int id) throws ArchiveAccessException;
    
    /**
     * Return logs from Message with given messageKey from archive.
     *
     * @param key the messageKey of the message. Cannot be <null>
     * @return a list of logs
     * @throws ArchiveAccessException if logs cannot be read
     */
    List<MessageLogVersion> getArchivedMessageLogVersions(MessageKey key) throws ArchiveAccessException;

    /**
     * Return the log with given logId from Message with given messageKey from archive.
     *
     * @param key the messageKey of the message. Cannot be <null>
     * @param logId the id of the log to get
     * @return the log, null if no log with this id exists
     * @throws ArchiveAccessException if logs cannot be read
     */
    MessageLogVersion getArchivedMessageLogVersion(MessageKey key, String logId) throws ArchiveAccessException;

    /**
     * Return the log ids of Message with given messageKey from archive.
     *
     * @param key the messageKey of the message. Cannot be <null>
     * @return the list of MessageLogInfo
     * @throws ArchiveAccessException if log ids cannot be read.
     */
    List<MessageLogInfo> getArchivedMessageLogInfos(MessageKey key) throws ArchiveAccessException;

    /**
     * Retrieves the message IDs of all messages from the archive for the specified
     * collection of a corresponding message IDs from history.
     * 
     * @param messageIds A collection of the message IDs from history to be connected 
     * to the the message IDs of all the returned archived messages (1:n mapping). 
     * It must not be <code>null</code>. If item of the collection is <code>null</code>, it will be skipped.
     * @param direction Sets the message direction (SENDER or RECEIVER) for which the related
     * archived messages should be retrieved.
     * @return A set of message IDs contained every element of the input Collection. The values consists of a 
     * concatenation of the connected message IDs as they are stored in parallel to the IDs from history:
     * <code>[ID of hitory object];[RefToMessageId Header];[MessageId Header];[list of additional IDs, separated by ,]</code> 
     * The additional IDs are stored e.g. when the message has ImportAck and the status is not Success. 
     * @throws ArchiveAccessException if the archive access is not avaiable.
     */
    public Set<String> getArchivedMessageIDs(Collection<String> messageIds, MessageDirection direction) throws ArchiveAccessException;

    /**
     * The message will be restarted as a synchronous response.
     * The routing mechanism will not be applied.
     * It checks if there is enough memory for the message processing by calling the
     * {@link com.sap.engine.interfaces.messaging.api.MessageParserFactory#getUsedClientSpace(ClientSpace) getUsedClientSpace }
     * method. 
     * To check that the size of space is stable, another check will be performed after 
     * the parser gets a new memory partition and every time compare the old and the new 
     * value until they become equal.
     * Finally if the size of message is already known (it is extracted from the message 
     * header ) another check against it will be performed.
     * If there is a problem during these checks a {@link OutOfMemoryException}
     * exception might be thrown.
     * 
     * Request the message copy with key from ARCHDB (on the local node) to HISTORY:
     * - status of copied message will be SUCCESSFUL;
     * - messages payload will not be copied;
     *
     * @param key for the message to copy (it can be <null>)
     * @param deleteArchivedMessage If true then read archived message is deleted after "re-issue" request
     * @return MessageKey - instance of the new created message key (for the target message)
     * @throws MessageAccessException
     *
     */
    public MessageKey copySuccessfulMessageFromArchive( 
            MessageKey key , boolean deleteArchivedMessage) throws MessageAccessException;

}
