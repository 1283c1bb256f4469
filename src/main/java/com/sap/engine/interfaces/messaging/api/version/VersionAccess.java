package com.sap.engine.interfaces.messaging.api.version;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessagePropertyKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.TextPayload;
import com.sap.engine.interfaces.messaging.api.XMLPayload;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 *   Interface for querying, manipulating & administrating persistence store with
 *   messages across all stages.
 */
public interface VersionAccess {

	/*===================================================================
		MessageVersionInfo
	 ===================================================================*/

	/**
	 *   Returns information about present active version of message.
	 *
	 * @param key Message identifier in Messaging System.
	 * @return Information about active version of specified message.
	 * @exception VersionAccessException in case specified message is not present
	 *            or is not active version.
	 */
	public MessageVersionInfo getMessageVersionInfo(MessageKey key) throws VersionAccessException;

	/**
	 *   Returns information about all present complete messages in Messaging System.
	 *   Information about the active version of each message.
	 *
	 * @return Array of message version information object for each present message.
	 * @exception VersionAccessException
	 */
	public MessageVersionInfo[] getAllMessageVersionInfo() throws VersionAccessException;

	/**
	 *   Returns information about all present messages in Messaging System
	 *   waiting for QOS = EO 
	 *
	 * @return Array listing message version information objects for each present message.
	 * @exception VersionAccessException
	 */
	public MessageVersionInfo[] getMessageVersionInfoForNDLV() throws VersionAccessException;

	/*===================================================================
		MessageVersion
	 ===================================================================*/
	/**
	 *   Loads specified stored message version into memory and enables to modify
	 *   it. Only one modified version is retained in case present message
     *   has been edited more times.
	 *
	 * @param key Message identifier in Messaging System.
	 * @param editSections Defines which sections of message will be enabled for editing. 
	 * @return Modifiable message object.
	 * @exception VersionAccessException
	 * @exception VersionAlreadyLockedException Another user is already editing the message.
	 */
	public MessageVersion openMessageForEdit(MessageKey key, Set<EditSection> editSections)
		throws VersionAccessException, VersionAlreadyLockedException;

	/**
	 *  Stores modified version of message to Messaging System as a new version of
	 *  the message, which is non-active. Can be delivered in next stage of Messaging
	 *  System.
	 *
	 * @param msgVersion message and version object to be submitted to version storage.
	 * @return version number of submitted message
	 * @exception VersionAccessException 
	 */
	public int submitAsNewVersion(MessageVersion msgVersion) throws VersionAccessException;

	/**
	 *  Releases modifiable version object of message stored in Messaging System.
	 *
	 * @param msgVersion
	 * @exception VersionAccessException
	 */
	public void releaseVersion(MessageVersion msgVersion) throws VersionAccessException;

	/**
	 *   Reads specified version of message.
	 *
	 * @param key Message identifier in Messaging System.
	 * @param version version of message.
	 * @return message version.
	 * @exception VersionAccessException
	 */
	public MessageVersion readMessageVersion(MessageKey key, int version) throws VersionAccessException;

	/*===================================================================
		RawVersion
	 ===================================================================*/
	/**
	 *   Reads specified version of message associated with this Messaging System.
	 *
	 * @param key Message identifier in Messaging System.
	 * @param version version of message to be read.
	 * @return Raw message version.
	 * @exception VersionAccessException
	 */
	public RawVersion readRawMessageVersion(MessageKey key, int version) throws VersionAccessException;

	/*===================================================================
		Object Factory
	 ===================================================================*/	
	/**
	 * Creates new MessageHeader object.
	 *
	 * @param from
	 * @param to
	 * @param fromService
	 * @param toService
	 * @param action
	 * @return
	 */
	public MessageHeader createMessageHeader(Party from, Party to,
		Service fromService, Service toService, Action action);
	/**
	 *   Create MessageVersionInfo object.
	 *
	 * @param key Message identifier in Messaging System.
	 * @param status status of message - state(new, root, not-available, active)
	 * @param number
	 * @param date
	 * @param user
	 * @param type
	 * @param source
	 * @return
	 */
	public MessageVersionInfo createMessageVersionInfo(MessageKey key,
		MessageStatus status, int number, Date date, String user, CreationType type, String source);

	/**
	 *   Create MessageVersionInfo object.
	 *
	 * @param key Message identifier in Messaging System.
	 * @param status status of message - state(new, root, not-available, active)
	 * @param stage stage label in Messaging System landscape.
	 * @param version
	 * @param date
	 * @param user
	 * @param type
	 * @param source
	 * @return
	 */
	public MessageVersionInfo createMessageVersionInfo(MessageKey key,
		MessageStatus status, String stage, int version, Date date, String user, CreationType type, String source);

	/**
	 *   Create MessageVersion object from message construct parts.
	 *
	 * @param msgInfo
	 * @param protocol
	 * @param header
	 * @param props
	 * @param mainPayload
	 * @param attachments
	 * @param editSections
	 * @return
	 */
	public MessageVersion createMessageVersion(MessageVersionInfo msgInfo, String protocol,
		MessageHeader header, Map<MessagePropertyKey,String> props,
		XMLPayload mainPayload, Payload[] attachments, Set<EditSection> editSections);
		
	/**
	 *   Creates Payload object from a given String object.
	 *
	 * @param content
	 * @return
	 * @exception MessagingException
	 */
	public Payload createPayload(String content) throws MessagingException;

	/**
	 *   Creates TextPayload object from a given String object.
	 *   Type of payload is set to "text/plain"
	 *
	 * @param text
	 * @return
	 * @exception MessagingException
	 */
	public TextPayload createTextPayload(String text) throws MessagingException;
	
	/**
	 *   Creates XMLPayload object from a given String object.
	 *   Type of payload is set to "text/xml"
	 *
	 * @param xml
	 * @return
	 * @exception MessagingException
	 */
	public XMLPayload createXMLPayload(String xml) throws MessagingException;
	
	/*===================================================================
		Message administration
	 ===================================================================*/
	/**
	 *   Sets specified message to its active version meaning that other properties
	 *   of message which has been set to active is being set to not available
	 *   and new active version does not belong to this Messaging System anymore.
	 *
	 * @param key Message identifier in Messaging System.
	 * @param version new active version of the message.
	 * @exception VersionAccessException
	 */
	public void activateMessage(MessageKey key, int version) throws VersionAccessException;

	/**
	 *   Gets information about all saved versions of specified messages including active
	 *   version and those not being active anymore for all outbound message. Both
	 *   inbound and outbound version for inbound messages.
	 *
	 * @param key Message identifier in Messaging System.
	 * @return listing inbound and outbound version (might be the same if outbound
	 *         processing had no effect on version of message).
	 * @exception VersionAccessException
	 */
	public MessageVersionInfo[] getInactiveMessageVersions(MessageKey key) throws VersionAccessException;

	/**
	 *   Gets information about the specified saved version of a message which is not
	 *   active.
	 *
	 * @param key Message identifier in Messaging System.
	 * @param version version of message.
	 * @return information about the specified inactive version.
	 * @exception VersionAccessException
	 */
	public MessageVersionInfo getInactiveMessageVersion(MessageKey key, int version)
		throws VersionAccessException;	

	/**
	 *   Gets information about all allowed restart stages for specified label
	 *   of stage.
	 *
	 * @param label label of stage in traditional or new, full-blown Messaging System.
	 * @return listing all allowed restart stages.
	 * @exception MessagingException
	 */
	public String[] getRestartableStages(String label)
		throws MessagingException;		

	/**
	 *   Gets information about all saved inbound versions of specified message for
	 *   a given stage label.
	 *
	 * @param key Message identifier in Messaging System.
	 * @param stage label of stage.
	 * @return listing internal version which can be processed/restarted on specified stage.
	 * @exception VersionAccessException
	 */
	public MessageVersionInfo[] getInactiveMessageVersions(MessageKey key, String stage)
		throws VersionAccessException;

	/**
	 *   Gets information about one saved inbound versions of specified message for
	 *   a given stage label.
	 *
	 * @param key Message identifier in Messaging System.
	 * @param stage label of stage.
	 * @return internal version which can be processed/restarted on specified stage.
	 * @exception VersionAccessException
	 */
	public MessageVersionInfo getInactiveMessageVersion(MessageKey key, String stage)
		throws VersionAccessException;

	/**
	 *   Gets stored version of message for showing it in message viewer.
	 *
	 * @param key Message identifier in Messaging System.
	 * @param version
	 * @return inbound version (might equal message version if processing had not effect).
	 * @exception VersionAccessException
	 */
	public Message getInactiveMessage(MessageKey key, int version) throws VersionAccessException;

	/**
	 *   Gets stored version of message for showing it in message viewer.
	 *
	 * @param key Message identifier in Messaging System.
	 * @param stage label of stage.
	 * @return inbound version (might equal message version if processing had not effect).
	 * @exception VersionAccessException
	 */
	public Message getInactiveMessage(MessageKey key, String stage) throws VersionAccessException;

	/**
	 *   Gets bytes of stored version of message for showing it in message viewer.
	 *
	 * @param key Message identifier in Messaging System.
	 * @param version
	 * @return bytes of inbound version (might equal bytes of message version if processing had not effect).
	 * @exception VersionAccessException
	 */
	public byte[] getInactiveMessageBytes(MessageKey key, int version) throws VersionAccessException;

	/**
	 *   Gets bytes of stored version of message for showing it in message viewer.
	 *
	 * @param key Message identifier in Messaging System.
	 * @param stage label of stage.
	 * @return bytes of inbound version (might equal bytes of message version if processing had not effect).
	 * @exception VersionAccessException
	 */
	public byte[] getInactiveMessageBytes(MessageKey key, String stage) throws VersionAccessException;
}
