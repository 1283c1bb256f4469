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
 * interface to access archived messages 
 */
public interface ArchiveAccess {

	/**
	 * Public constant of the interface, so every implementing class inherits this exact string.
	 */
	public final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/archiving/ArchiveAccess.java#1 $";

	/**
	 * Try to read the monitor data matching the given filter from the archive.
	 *         
	 * @param filter the filter selecting the archived messages
	 * @return MonitorData
	 *  	    
	 * @exception ArchiveAccessException
	 * 
	 */
	public MonitorData getArchivedMonitorData(MessageDataFilter filter) throws ArchiveAccessException;

	/**
	 * Try to read the message from the archive.
	 *         
	 * @return Message
	 * @param key (MessageID + RefMessageID)
	 *  	    
	 * @exception ArchiveAccessException
	 * 
	 */
	public Message getArchivedMessage(MessageKey key) throws ArchiveAccessException;
	
	/**
	 * Try to read the message bytes from the archive.
	 *         
	 * @return byte[] message bytes
	 * @param key (MessageID + RefMessageID)
	 *  	    
	 * @exception ArchiveAccessException
	 * 
	 */
	public byte[] getArchivedMessageBytes(MessageKey key)  throws ArchiveAccessException;


	/**
	 * Reads an archived message as data class.
	 *
	 * @return MessageData
	 * @param key (MessageID + RefMessageID)
	 * 
	 * @exception ArchiveAccessException
	 */
	public MessageData getArchivedMessageData(MessageKey key)  throws ArchiveAccessException;

	
	/**
	 * Reads the log entries of an archived message.
	 *
	 * @return ArrayList of log entries
	 * @param key (MessageID + RefMessageID)
	 * 
	 * @exception ArchiveAccessException
	 */
	public ArrayList getArchivedLogEntries(MessageKey key)  throws ArchiveAccessException;

	
	/**
	 * Reads the version information of an archived message identified by its key (MessageID +
	 * RefMessageID); failures are reported as ArchiveAccessException.
	 */
	public MessageVersionInfo getArchivedMessageVersionInfo(MessageKey key) throws ArchiveAccessException;

	
	/**
	 * Gets an archived version of a message
	 * @param key the unique key that identifies the requested message
	 * @param versionNumber the version number of the requested message version
	 * @return the archived version as {@link MessageVersion}
	 * @throws ArchiveAccessException
	 */
	public MessageVersion getArchivedMessageVersion(MessageKey key, int versionNumber) throws ArchiveAccessException;

	
	/**
	 * Same as {@link #getArchivedMessageVersion(MessageKey, int)}, with result type <code>RawVersion</code>.
	 * @throws ArchiveAccessException
	 */
	public RawVersion getArchivedRawMessageVersion(MessageKey key, int versionNumber) throws ArchiveAccessException;

	/**
	 * gets information about all message log versions of the given message key.
	 * @param key the unique key of the message whose log version information is desired
	 * @return a list of {@link MessageLogVersion} instances
	 * @throws ArchiveAccessException if some error occurs
	 */
	public List<MessageLogVersion> getArchivedMessageLogVersions(MessageKey key) throws ArchiveAccessException;

	
	/**
	 * Gets the message log version information for the given message key and a certain log name
	 * @param key the unique key of the message whose log version information is desired
	 * @param logName the name of the message log for which the related version is needed
	 * @return a {@link MessageLogVersion} instance based on the given key and log name
	 * @throws ArchiveAccessException if some error occurs
	 */
	public MessageLogVersion getArchivedMessageLogVersion(MessageKey key, String logName) throws ArchiveAccessException;

	/**
	 * Gets the information about all message logs belonging to the specified message from the archive.
	 * @param key the unique key that identifies the enclosing message of the requested logs
	 * @return the meta data about the logs belonging to the given message from the archive
	 */
	public List<MessageLogInfo> getArchivedMessageLogInfos(MessageKey key) throws ArchiveAccessException;

	/**
	 * Gets archived messages ids of the given ids and interface direction. Those are the
	 * ids, which belong to messages of given direction and are stored in 
	 * the archive.
	 * 
	 * 
	 * @param ids
	 * @param direction
	 * @return The ids from given collection, which are stored in the archive
	 * @throws ArchiveAccessException 
	 */
	public Set<String> getArchivedMessageIDs(Collection<String> ids, MessageDirection direction) throws ArchiveAccessException;
		
	
	/**
	 * Tries to create a copy of the current (successful) message from the archive.
	 * 
	 * @param key the key of the current successful message
	 * @param keepOriginal if true, message will not be removed from the Archive 
	 *
	 * @return MessageKey
	 * @exception MessageAccessException
	 */

	public MessageKey copySuccessfulMessageFromArchive( MessageKey key, boolean keepOriginal)
		throws MessageAccessException;

	
}
