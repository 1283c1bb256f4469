/*
 * Represents one version of a message: version info, protocol, header, property map, main XML
 * payload, attachments, and the edit sections naming which parts the version covers. There are
 * four ways to build one. The first takes every part explicitly. The second takes only version
 * info and edit sections, and populate(QueueMessage) fills in the parts later. The third decodes a
 * RawVersion through the event handler registered for its protocol. The fourth copies another
 * version under new version info. populate(ResultSet) rebuilds the parts from a store row and
 * returns the decoded message. Parts are held by reference; only getEditSections hands out a copy.
 */
package com.sap.engine.messaging.impl.api.version;

import com.sap.engine.interfaces.messaging.api.MessagePropertyKey;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.XMLPayload;
import com.sap.engine.interfaces.messaging.api.version.EditSection;
import com.sap.engine.interfaces.messaging.api.version.MessageHeader;
import com.sap.engine.interfaces.messaging.api.version.MessageVersion;
import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.interfaces.messaging.api.version.RawVersion;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageVersionImpl implements MessageVersion {
	
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/version/MessageVersionImpl.java#1 $"; 
	private static final Trace TRACE = new Trace(VERSION_ID); 		

	private MessageVersionInfo messageVersionInfo;
	private String messageProtocol;
	private MessageHeader messageHeader;
	private Map<MessagePropertyKey, String> messageProperties;
	private XMLPayload mainPayload;
	private Payload[] attachments;
	private Set<EditSection> editSections;

	public MessageVersionImpl(
			MessageVersionInfo msgVersionInfo, String msgProtocol,
			MessageHeader msgHeader,
			Map<MessagePropertyKey, String> msgProps,
			XMLPayload mainPL, Payload[] attachmentPLs, Set<EditSection> eSections) {
		
		super();
		
		final String SIGNATURE = "MessageVersionImpl(MessageVersionInfo, String, MessageHeader, Map, Payload, Payload[], Set)";
		// The beLogged(200) guard avoids building the varargs trace call when that trace level is
		// off. The other constructors trace unconditionally.
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE,msgVersionInfo, msgProtocol, msgHeader, msgProps, mainPL, attachmentPLs, eSections);
		}
	
		this.messageVersionInfo = msgVersionInfo;
		this.messageProtocol = msgProtocol;
		this.messageHeader = msgHeader;
		this.messageProperties = msgProps;
		this.mainPayload = mainPL;
		this.attachments = attachmentPLs;
		this.editSections = eSections;
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
		
	}
	
	/**
	 * Protocol, header, properties and payloads stay null until a populate call. eSections must be
	 * non-null before populate(QueueMessage), because that method calls contains on it.
	 */
	public MessageVersionImpl(MessageVersionInfo msgVersInfo, Set<EditSection> eSections) {
		super();
		
		final String SIGNATURE = "MessageVersionImpl(MessageVersionInfo, Set)";
		TRACE.entering(SIGNATURE, msgVersInfo, eSections);
		
		this.messageVersionInfo = msgVersInfo;
		this.editSections = eSections;
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * editSections is not assigned here, so getEditSections returns null for a version built this
	 * way.
	 */
	public MessageVersionImpl(RawVersion rawVersion) throws Exception {
		super();
		
		final String SIGNATURE = "MessageVersionImpl(RawVersion)";
		TRACE.entering(SIGNATURE, rawVersion);
		
		this.messageVersionInfo = rawVersion.getMessageVersionInfo();
		this.messageProtocol = rawVersion.getMessageProtocol();
		
		// create a transportable message so that we can easily extract the interesting
		// parts of the message that we are storing in an impl class.
		EventHandler eventHandler = MessagingSystem.lookupEventHandler(messageProtocol);
				
		TransportPackage tPkg = new TransportPackage(rawVersion.getTransportHeaders(),
				rawVersion.getTransportBody());
				
		// The decoded message is used only to extract parts below and is not kept by this object.
		TransportableMessage tMsg =  eventHandler.onCreateMessage(tPkg, null, null);
						
		this.messageHeader = new MessageHeaderImpl(tMsg);
		this.messageProperties = tMsg.getMessagePropertyMap();
		this.mainPayload = tMsg.getDocument();
		this.attachments = getAttachmentsFromTransportableMessage(tMsg);
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * This is a shallow copy: header, property map, main payload and attachments array are the
	 * same objects msgVers holds. When msgVers is a MessageVersionImpl, getEditSections yields a
	 * fresh HashSet, so the edit-section set is not shared.
	 */
	public MessageVersionImpl(MessageVersion msgVers, MessageVersionInfo msgVersInfo) {

		super();
		
		final String SIGNATURE = "MessageVersionImpl(MessageVersion msgVers, MessageVersionInfo msgVersInfo)";
		TRACE.entering(SIGNATURE, msgVers, msgVersInfo);

		this.messageVersionInfo = msgVersInfo;
		
		// the remaining parts come from the original message version
		this.messageProtocol = msgVers.getMessageProtocol();
		this.messageHeader = msgVers.getMessageHeader();
		this.messageProperties = msgVers.getMessageProperties();
		this.mainPayload = msgVers.getMainPayload();
		this.attachments = msgVers.getAttachments();
		this.editSections = msgVers.getEditSections();
		
		
		TRACE.exiting(SIGNATURE);
	}
	
	
	
	/*
	 * Picks up the message protocol and the parts named by the edit sections.
	 */
	public void populate(QueueMessage queueMsg) {
		
		final String SIGNATURE = "populate(QueueMessage)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE,  queueMsg);
		}

		TransportableMessage tMsg = queueMsg.getTransportableMessage();

		// The protocol is always taken, whatever the edit sections contain.
		this.messageProtocol = queueMsg.getProtocol();
		
		// for each of the raw version parts, if it is contained in the edit sections
		// then extract that info from the message.  The parts are not copied.
		if (editSections.contains(EditSection.ALL) || editSections.contains(EditSection.HEADER)) {
			this.messageHeader = new MessageHeaderImpl(tMsg);
		}

		if (editSections.contains(EditSection.ALL) || editSections.contains(EditSection.PROPERTIES)) {
			this.messageProperties = tMsg.getMessagePropertyMap();
		}

		if (editSections.contains(EditSection.ALL) || editSections.contains(EditSection.MAIN_PAYLOAD)) {
			this.mainPayload = tMsg.getDocument();
		}

		if (editSections.contains(EditSection.ALL) || editSections.contains(EditSection.ATTACHMENTS)) {
			this.attachments = getAttachmentsFromTransportableMessage(tMsg);
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
		
	}
	
	
	/**
	 * rs must already be positioned on a row. Every part except version info and edit sections is
	 * overwritten, regardless of edit sections. The decoded message is returned so the caller can
	 * use it further.
	 */
	public TransportableMessage populate(ResultSet rs) throws Exception {
		final String SIGNATURE = "populate(ResultSet)";
		TRACE.entering(SIGNATURE, rs);

		messageProtocol = rs.getString("MSG_PROTOCOL");
		
		EventHandler eventHandler = MessagingSystem.lookupEventHandler(messageProtocol);
		
		TransportHeaders tHeaders = null;
		String transHeadersStr = SQLHelper.getResultString(rs, "TRAN_HEADER");
		// A null TRAN_HEADER column leaves tHeaders null, and the package is built without
		// transport headers.
		if (transHeadersStr != null) {
			tHeaders = TransportHeaders.createTransportHeadersFromString(Transport.Internal, transHeadersStr);
		}
		TransportBody tBody = StoreAccess.readTransportBody(rs);
		
		TransportPackage tPkg = new TransportPackage(tHeaders,tBody);
		TransportableMessage tMsg =  eventHandler.onCreateMessage(tPkg, null, null);
		this.messageHeader = new MessageHeaderImpl(tMsg);
		this.messageProperties = tMsg.getMessagePropertyMap();
		this.mainPayload = tMsg.getDocument();
		this.attachments = getAttachmentsFromTransportableMessage(tMsg);
	
		TRACE.exiting(SIGNATURE);
		return tMsg;
		
	}
	
	/**
	 * The attachment iterator is drained into a list. The result is never null: a message with no
	 * attachments yields a zero-length array, and one with three attachments yields them in
	 * iteration order.
	 */
	private Payload[] getAttachmentsFromTransportableMessage(
			TransportableMessage tMsg) {
		
		Iterator iter = tMsg.getAttachmentIterator();
		List<Payload> atts = new LinkedList<Payload>();
		while (iter.hasNext()) {
			Payload att = (Payload) iter.next();
			atts.add(att);
		}
		return ((atts.size() > 0)? atts.toArray(new Payload[atts.size()]) : new Payload[0]);
	}

	/**
	 * @return the messageVersionInfo
	 */
	@Override
	public MessageVersionInfo getMessageVersionInfo() {

		final String SIGNATURE = "getMessageVersionInfo()";
		TRACE.entering(SIGNATURE);
		
		TRACE.exiting(SIGNATURE, this.messageVersionInfo);
		return messageVersionInfo;
	
	}

	/**
	 * @return the messageProtocol
	 */
	@Override
	public String getMessageProtocol() {

		final String SIGNATURE = "getMessageProtocol()";
		TRACE.entering(SIGNATURE);
		
		TRACE.exiting(SIGNATURE, this.messageProtocol);
		return messageProtocol;
	}

	/**
	 * @return the header
	 */
	@Override
	public MessageHeader getMessageHeader() {

		final String SIGNATURE = "getMessageHeader()";
		TRACE.entering(SIGNATURE);
		
		TRACE.exiting(SIGNATURE, this.messageHeader);
		return messageHeader;
	}

	/**
	 * @return  the properties
	 */
	@Override
	public Map<MessagePropertyKey,String> getMessageProperties() {

		final String SIGNATURE = "getMessageProperties()";
		TRACE.entering(SIGNATURE);
		
		TRACE.exiting(SIGNATURE, this.messageProperties);
		return messageProperties;
	}
	
	/**
	 * @return the mainPayload
	 */
	@Override
	public XMLPayload getMainPayload() {
		final String SIGNATURE = "getMainPayload()";
		TRACE.entering(SIGNATURE);
		
		TRACE.exiting(SIGNATURE, this.mainPayload);
		return mainPayload;
	}

	/**
	 * @return the attachments
	 */
	@Override
	public Payload[] getAttachments() {
		final String SIGNATURE = "getAttachments()";
		TRACE.entering(SIGNATURE);
		
		TRACE.exiting(SIGNATURE, this.attachments);
		// This returns the internal array itself, so a caller who replaces its elements changes
		// what this version holds.
		return attachments;
	}


	/**
	 * @return the editSections
	 */
	@Override
	public Set<EditSection> getEditSections() {

		final String SIGNATURE = "getEditSections()";
		TRACE.entering(SIGNATURE);
		
		Set<EditSection> returnSet = null;
		if (editSections != null) {
			// The copy is taken while holding the set's own monitor, so code that locks the same
			// set while mutating it cannot interleave. Changes to the returned copy do not affect
			// this version.
			synchronized(editSections) {
				returnSet = new HashSet<EditSection>(editSections);
			}
		}
		
		TRACE.exiting(SIGNATURE, returnSet);
		return returnSet;

	}

	@Override
	public String toString() {
		// Payloads and attachments are left out of this text, so logging it does not render
		// message contents.
		return "MessageVersionImpl [editSections=" + editSections
				+ ", messageHeader=" + messageHeader
				+ ", messageProperties=" + messageProperties
				+ ", messageProtocol=" + messageProtocol
				+ ", messageVersionInfo=" + messageVersionInfo + "]";
	}


}
