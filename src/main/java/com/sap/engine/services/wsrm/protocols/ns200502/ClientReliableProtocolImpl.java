/*
 * Turns a client web service call into a WS-RM (2005/02 namespace) reliable message that is stored
 * in the messaging system instead of being sent by the client runtime. handleRequest picks or
 * creates the logical sequence from the RM context. It then hands off to
 * processOutboundReliableMessage, which numbers the message, adds the Sequence and optional
 * AckRequested headers, hibernates the client context into the payload and sends it through a
 * messaging Connection. handleResponse reads SequenceAcknowledgement and SequenceFault headers
 * from replies and may send TerminateSequence. beforeSerialization converts an internal
 * last-message flag into the fd:LastMessage property that the outbound step reads. State is shared
 * through RM context properties and the RMU.RMDM/RMDH per-sequence data keyed by the logical
 * sequence ID.
 */
package com.sap.engine.services.wsrm.protocols.ns200502;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Connection;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageFactory;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.sca.logtrace.CallEntry;
import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ConsumerProtocol;
import com.sap.engine.interfaces.webservices.esp.HibernationEnvironmentException;
import com.sap.engine.interfaces.webservices.esp.ProtocolExtensions;
import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.webservices.espbase.WSLogTrace;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientHibernationEnvironment;
import com.sap.engine.services.webservices.espbase.client.bindings.impl.ClientHibernationEnvironmentImpl;
import com.sap.engine.services.webservices.espbase.client.wsa.ClientAddressingProtocol;
import com.sap.engine.services.webservices.espbase.client.wsa.common.AddressingConfiguration;
import com.sap.engine.services.webservices.espbase.messaging.SOAPMessage;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;
import com.sap.engine.services.wsrm.common.Registry;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.generated.ns200502.types.AckRequestedType;
import com.sap.engine.services.wsrm.generated.ns200502.types.Identifier;
import com.sap.engine.services.wsrm.generated.ns200502.types.LastMessage;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceAcknowledgement;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceFaultType;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceType;
import com.sap.engine.services.wsrm.generated.ns200502.types.TerminateSequenceType;
import com.sap.engine.services.wsrm.generated.ns200502.types.p1.AttributedURI;
import com.sap.engine.services.wsrm.generated.ns200502.types.p1.EndpointReferenceType;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.ms.ReliableMessagingMessage;
import com.sap.engine.services.wsrm.util.EmptyBodyTokenWriter;
import com.sap.engine.system.ThreadWrapper;
import com.sap.jdsr.shared.DsrRegistry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Consumer-side protocol: requests are diverted into the messaging system (handleRequest returns
 * 3), while replies are inspected for acknowledgements and faults.
 */
public class ClientReliableProtocolImpl extends ReliableMessagingCustomProtocol
		implements ConsumerProtocol, ProtocolExtensions {

	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/ns200502/ClientReliableProtocolImpl.java#1 $";
	
	/**
	 * Tracer keyed by VERSION_ID; used for debug output in the send path and for catching errors
	 * in beforeSerialization.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * The same "WS-RM" name is used below for the messaging connection, the message factory and
	 * both parties.
	 */
	public String getProtocolName() {
		return "WS-RM";
	}

	// send
	public int handleRequest(ConfigurationContext configurationContext) throws ProtocolException, MessageException {
		String SIGNATURE = "handleRequest(ConfigurationContext)";

		ClientConfigurationContext clientCtx = (ClientConfigurationContext) configurationContext;
		// RM-specific context holding the "flag:" and "fd:" properties that steer sequence
		// creation, delivery assurance and last-message handling across calls.
		ConfigurationContext rmCtx = RMU.getContext(clientCtx);
		
		RMU.checkSupport(clientCtx);		
		SOAPMessage msg = (SOAPMessage) clientCtx.getMessage();
		
		// Special technical call such as TerminateSequence
		// -- start		
		if (rmCtx.getProperty("flag:IgnoreRequestHandling") != null) {							
			// Technical calls that carry the ignore flag only get log metadata here; returning 1
			// instead of 3 keeps them out of the messaging-system storage path below.
			WSLogTrace.setSemantics("tech-rm-cs");
			Object prop = clientCtx.getPersistableContext().getProperty("BusinessInterfaceInternalId");
			if (prop != null) {
				WSLogTrace.setInterfaceInternalName(prop.toString());
			}
	
			prop = clientCtx.getPersistableContext().getProperty("BusinessInterfaceQName");
			if (prop != null) {
				// QName.valueOf parses the "{namespace}local" string form; the property must be a
				// String or the cast fails.
				WSLogTrace.setInterfaceQName(QName.valueOf((String) prop));
			}
	
			if ("TerminateSequence".equalsIgnoreCase(clientCtx.getOperationName())) { 
				WSLogTrace.setSemantics("tech-rm-ts");
				// Only the first operation parameter is read, and it must be a
				// TerminateSequenceType; its identifier is logged as the technical sequence ID.
				if (clientCtx.getOperationParameters() != null && clientCtx.getOperationParameters().length > 0) {
					TerminateSequenceType termSeq = (TerminateSequenceType) clientCtx
							.getOperationParameters()[0].parameterValue;
					WSLogTrace.setHeader("TechnicalSequenceId", termSeq
							.getIdentifier().get_value().toString());
				}
			}			
			
			return 1;
		}				
		// -- end		
	
		if (WSLogTrace.getSemantics() == null || !WSLogTrace.getSemantics().equals("tech-rm-lastmsg")) {
			// Keeps the "tech-rm-lastmsg" semantics that beforeSerialization sets for a standalone
			// last message; all other sends are logged as "rm-store".
			WSLogTrace.setSemantics("rm-store");
		}
		// processOutboundReliableMessage moves these step headers to 1 before storing and clears
		// FailureStep once the send succeeds.
		WSLogTrace.setHeader("ProcessingSteps", "createRequest;storeInMS");
		WSLogTrace.setHeader("FailureStep", "0");
		WSLogTrace.setHeader("LastExecutedStep", "0");

		String callbackURL = RMU.getCallbackURL(clientCtx);
		String endpointURL = RMU.getEndpointURL(clientCtx);

		// Currently not having a Logical Sequence ID in the context means that
		// we should create new sequence
		boolean newSequence = false;
		Object da = rmCtx.getProperty("flag:DeliveryAssurance");
		if (da == null) {
			// The default is written back so that processOutboundReliableMessage, which rereads
			// the property, sees the same value.
			da = "ExactlyOnce"; // default and reserved value
			rmCtx.setProperty("flag:DeliveryAssurance", da);
		}

		// ExactlyOnce makes every call open a sequence here and, in
		// processOutboundReliableMessage, marks the message as the last of that sequence.
		final boolean daEO = da.toString().equals("ExactlyOnce");
		final boolean daEOIO = da.toString().equals("ExactlyOnceInOrder");

		// Example: ExactlyOnceInOrder with fd:LogicalSequenceId already set and no
		// CreateNewSequence flag gives newSequence false, so the message joins the existing
		// sequence; any CreateNewSequence flag or ExactlyOnce forces true.
		if (rmCtx.getProperty("flag:CreateNewSequence") != null || 
			daEO || (daEOIO && rmCtx.getProperty("fd:LogicalSequenceId") == null)) {
			
			// New sequence ...
			newSequence = true;
		}

		String sequenceID;
		if (newSequence) {
			TRACE.debugT(SIGNATURE, "There is no technical sequence ID. To be created...");

			// Get existing logical sequence id
			String logSequenceID = (String) rmCtx.getProperty("fd:LogicalSequenceId");
			
			// An existing logical ID is reused as the new sequence's ID; only when none is set is
			// a fresh one generated and stored for later calls.
			if (logSequenceID != null) {
				sequenceID = logSequenceID;
			} else {
				sequenceID = RMU.createSequenceID();
				rmCtx.setProperty("fd:LogicalSequenceId", sequenceID);						
			}						

			// Per-sequence data must be initialised before setTermTo, setAcksTo and the
			// message-number increment in processOutboundReliableMessage use this ID.
			RMU.RMDM.initConsumerSequence(sequenceID);

			String internalName = WSLogTrace.getInterfaceInternalName();
			QName interfaceQName = WSLogTrace.getInterfaceQName();

			// First writer wins: interface ID and QName are recorded only when the sequence has
			// none yet.
			if (internalName != null && RMU.RMDH.businessInterfaceIds.get(sequenceID) == null) {
				RMU.RMDH.businessInterfaceIds.put(sequenceID, internalName);
			}
			if (interfaceQName != null
					&& RMU.RMDH.businessInterfaceQNames.get(sequenceID) == null) {
				RMU.RMDH.businessInterfaceQNames.put(sequenceID, interfaceQName);
			}

			// The service endpoint becomes the TerminateSequence target that handleResponse later
			// reads with getTermTo.
			RMU.RMDM.setTermTo(sequenceID, endpointURL);

			// ---- Apply AcksTo -----
			EndpointReferenceType acksTo = new EndpointReferenceType();
			AttributedURI acksURI = new AttributedURI();
			// URI.create throws on a null or malformed callback URL, so a sequence cannot be set
			// up without a usable callback address.
			acksURI.set_value(URI.create(callbackURL));
			acksTo.setAddress(acksURI);
			TRACE.debugT(SIGNATURE, "Acknowledgements endpoint URL: " + callbackURL);
			
			RMU.RMDM.setAcksTo(sequenceID, convertEPR(acksTo));

			// The flag is consumed so that later ExactlyOnceInOrder calls reuse this sequence
			// instead of opening another one.
			rmCtx.removeProperty("flag:CreateNewSequence");
		} else {
			Object property = rmCtx.getProperty("fd:LogicalSequenceId");
			 // A sequence message requires a logical ID left by an earlier call; without one the
			 // request is rejected.
			 if (property == null) {
				 throw new ReliableMessagingException(
				 "There is no WS-RM Sequence ID set in the context needed for sequence message.");
			 }
			 sequenceID = property.toString();
		}
		WSLogTrace.setHeader("LogicalSequenceID", sequenceID);
		
		TRACE.debugT(SIGNATURE, "Processing outbound WS-RM message");
		processOutboundReliableMessage(clientCtx, sequenceID);

		return 3; // DO NOT continue with Runtime on
					// client side.
	}

	// receive
	public int handleResponse(ConfigurationContext configurationContext) throws ProtocolException {
		// 1 is returned when the reply has a body and no SequenceFault; 3 is returned for a fault
		// or an empty body.
		int result = 1;

		ClientConfigurationContext clientCtx = (ClientConfigurationContext) configurationContext;
		ConfigurationContext rmCtx = RMU.getContext(clientCtx);
		
		try {
			SOAPMessage msg = (SOAPMessage) clientCtx.getMessage();
			Element[] headers = msg.getSOAPHeaders().getHeaders();

			ReliableMessageData messageData = new ReliableMessageData();

			// Only headers in the 2005/02 RM namespace are unmarshalled; if a header repeats, the
			// later one overwrites the earlier.
			for (int i = 0; i < headers.length; i++) {
				Element element = headers[i];

				if (element.getNamespaceURI() != null
						&& element.getNamespaceURI().equals("http://schemas.xmlsoap.org/ws/2005/02/rm")) {

					String localName = element.getLocalName();

					// The binding class is looked up by local name and then cast to the expected
					// type for the two header kinds handled.
					Class classType = Registry.lookupClassType(localName, "http://schemas.xmlsoap.org/ws/2005/02/rm");

					if (localName.equals("SequenceAcknowledgement")) { 
						messageData.seqAck = (SequenceAcknowledgement) RMU.MARSHALLER_200502.unmarshal(classType,
								element);
					} else if (localName.equals("SequenceFault")) {
						messageData.sequenceFault = (SequenceFaultType) RMU.MARSHALLER_200502.unmarshal(
								classType, element);
					}
				}
			}

			if (messageData.seqAck != null) {
				String wsrmSequenceId = messageData.seqAck.getIdentifier().get_value().toString();
				// Acknowledgements carry the wire (WS-RM) sequence ID, which is mapped back to the
				// logical ID used by the messaging system and RMDM.
				String logSequenceId = RMU.RMDH.wsrmSequenceID.get(wsrmSequenceId);

				// Processing of all acknowledgements
				if (processSequenceAcknowledgements(rmCtx, messageData.seqAck,
						MessageDirection.OUTBOUND)) {

					// The messaging-system status is consulted only when
					// processSequenceAcknowledgements returns true for this acknowledgement.
					SequenceStatus seqStat = RMU.MS_API.getMessageAccess().getSequenceStatus(
							logSequenceId, MessageDirection.OUTBOUND);

					// See if we have to terminate sequence, based on the
					// status of the
					// sequence from the MS API
					if (seqStat != SequenceStatus.TERMINATED) {
						final String termTo = RMU.RMDM.getTermTo(logSequenceId);
						
						// No TerminateSequence is sent when the stored target is missing or the
						// anonymous addressing role, since no addressable endpoint exists.
						if (termTo != null && 
							!termTo.equals("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous")) {
						
							try {
								// The finally block terminates the outbound sequence locally even
								// when sending TerminateSequence throws; the exception still
								// propagates.
								sendTerminateSequence(termTo, wsrmSequenceId, 
										RMU.getSoapStubVersion(msg.getSOAPVersionNS()), clientCtx);
							}
							finally {
								RMU.terminateSequence(logSequenceId, MessageDirection.OUTBOUND);
							}
						}
					}
				}
			}

			if (messageData.sequenceFault != null) {
				// A SequenceFault short-circuits with 3 before the body check.
				return 3;
			}
			// checkReliableProtocolBody yields 3 when the reply has no body and 1 otherwise; 3 is
			// returned here and 1 falls through to the final return.
			if ((result = checkReliableProtocolBody(clientCtx)) != 3) {
				return result;
			}

		} catch (MessagingException ex) {
			// Checked messaging, unmarshalling and I/O failures are all rethrown as
			// ReliableMessagingException with the cause attached.
			throw new ReliableMessagingException("Handle response failed", ex);
		} catch (UnmarshalException ex) {
			throw new ReliableMessagingException("Handle response failed", ex);
		} catch (IOException ex) {
			throw new ReliableMessagingException("Handle response failed", ex);
		}

		return result;
	}

	// receive
	public int handleFault(ConfigurationContext configurationContext) throws ProtocolException {
		// Faults get no WS-RM processing; 1 is returned unchanged.
		return 1;
	}

	private void processOutboundReliableMessage(
			ClientConfigurationContext clientCtx, String sequenceID)
			throws ProtocolException {
		String SIGNATURE = "processOutboundReliableMessage(ClientConfigurationContext, String)";

		ConfigurationContext rmCtx = RMU.getContext(clientCtx);
		SOAPMessage msg = (SOAPMessage) clientCtx.getMessage();
		// Records whether the "stroreInMS" subtask was pushed, so the finally block pops it only
		// when the send path fails before its own pop.
		boolean subtaskPushed = false;
		try {
			// Increment sequence message number
			long msgNumber = RMU.RMDM.incrementMessageNumber(sequenceID);

			// Example: DeliveryAssurance "ExactlyOnce" makes last true (included last message);
			// ExactlyOnceInOrder with fd:LastMessage "true" from beforeSerialization makes it a
			// standalone last message.
			Object da = rmCtx.getProperty("flag:DeliveryAssurance");
			Object property = rmCtx.getProperty("fd:LastMessage");
			final boolean standaloneLastMsg = property != null && property.toString().equalsIgnoreCase("true");
			final boolean includedLastMsg = da != null && da.equals("ExactlyOnce");
			final boolean last = standaloneLastMsg || includedLastMsg;

			// Last Message Number
			long lastMsgNum;
			// A last message fixes the sequence's last number to its own number, e.g. message 4
			// sets 4; a second last message for the same sequence is rejected because the stored
			// number is already positive.
			if (last) {
				// check if already set
				if (RMU.RMDM.getLastMessageNumberOutbound(sequenceID) > 0) {
					throw new ReliableMessagingException(
							"Last Message has already been sent for Sequence ID: " + sequenceID);
				}
				lastMsgNum = msgNumber;

				RMU.RMDM.updateLastMessageNumberOutbound(sequenceID, lastMsgNum);
			} else {
				// For ordinary messages the stored last number (0 if none) feeds the check below,
				// so after last number 4 a message numbered 5 is rejected.
				lastMsgNum = RMU.RMDM.getLastMessageNumberOutbound(sequenceID);
			}

			// Check if Last Message Number is exceeded.
			if (lastMsgNum > 0 && msgNumber > lastMsgNum) {
				// Unexpected
				throw new ReliableMessagingException(
						"Message number exceeds the last message number for Sequence ID: " + sequenceID);
			}

			// Get a connection to send a message
			Connection conn = RMU.MS_CF.createConnection("WS-RM");
			
			// Create a factory to create the asynchronous message
			MessageFactory mf = conn.createMessageFactory("WS-RM");

			// Create parties
			Party fp = new Party("WS-RM"); // Currently "from"
											// parameter is not
											// important
			Party tp = new Party("WS-RM"); // The server party
			// Service & Action
			String serviceName = clientCtx.getServiceContext().getServiceName().toString();
			// Service and action names are cut to the messaging system's field lengths, e.g. a
			// 75-character service name keeps its first 60 characters.
			Service fs = new Service(serviceName.length() > 60 ? serviceName.substring(0, 60)
					: serviceName);

			String action = AddressingConfiguration.getDefaultRequestAction(clientCtx, false);
			Action a = new Action(action.length() > 120 ? action.substring(0, 120) : action);

			// Create a message using above parameters
			// IMPORTANT: create the message instance through factory
			Message message = mf.createMessage(fp, tp, fs, fs, a, null);
			// Only ReliableMessagingMessage carries the sequence, retry and endpoint setters used
			// below.
			if (!(message instanceof ReliableMessagingMessage)) {
				throw new ReliableMessagingException(
						"MS Message Factory builds incorrect message type. Reliable message is required.");
			}
			// Now only reliable message is supported and this is the only
			// possible type of message
			ReliableMessagingMessage rMsg = (ReliableMessagingMessage) message;
			rMsg.setTypeDescription("Async WS-RM message");
			
			property = RMU.CONFIG.getConfigValue(clientCtx, "EnableBlockingCall");
			// Messaging delivery semantics depend solely on the EnableBlockingCall setting ("true"
			// gives BestEffort), not on the flag:DeliveryAssurance value.
			if (property!=null && property.equals("true")) {
				rMsg.setDeliverySemantics(DeliverySemantics.BestEffort);
			}
			else {
				rMsg.setDeliverySemantics(DeliverySemantics.ExactlyOnceInOrder);
	        }
			
			String rmVersionNS = RMU.CONFIG.getConfigValue(clientCtx, "RMprotocol");
			if (rmVersionNS != null) {
				rMsg.setReliableVersionNS(rmVersionNS);
			}
			
			// The AcksTo reference is used only for updateOperationMEP and the trace output below.
			EndpointReference acksTo = RMU.RMDM.getAcksTo(sequenceID);

			// Apply information into the reliable MS message
			rMsg.setSequenceId(sequenceID);
			rMsg.setSequenceNumber(((int) msgNumber));
			
			// Set Persist until.
			Long expDuration = RMU.RMDM.getExpiration(sequenceID); 
			// Example: a sequence started at T with a one-day expiration is kept until T plus one
			// day plus three days (259,200,000 ms); without both values it is kept until now plus
			// three days.
			Long seqStarted = RMU.RMDM.getSequenceStartTime(sequenceID);
			long persistUntil = -1;
			if (expDuration!=null && expDuration > 0 && seqStarted!=null) {
				persistUntil = seqStarted + expDuration + 1000 * 60 * 60 * 24 * 3;
			}
			
			if (persistUntil < 0) {
				persistUntil = System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 3; 
			}
			rMsg.setPersistUntil(persistUntil);
			
			// Set Retry Interval
			String retryInterval = RMU.CONFIG.getConfigValue(clientCtx, "RetransmissionInterval"); 
			if (retryInterval!=null) {
				// Long.valueOf throws NumberFormatException for a non-numeric
				// RetransmissionInterval setting; without the setting no interval is applied.
				rMsg.setRetryInterval(Long.valueOf(retryInterval));
			}
			
			// Set Number of Retries
			rMsg.setRetries(5);
			
			// Set Exponential Backoff
			String expBackoff = RMU.CONFIG.getConfigValue(clientCtx, "ExponentialBackoff");
			if (expBackoff!=null && expBackoff.equalsIgnoreCase("true")) {
				rMsg.setExpBackoff(true);
			}
			
			// Apply ReplyTo
			String callbackURL = RMU.getCallbackURL(clientCtx);
			String endpointURL = RMU.getEndpointURL(clientCtx);
			// The operation MEP decides below whether a ReplyTo header is needed.
			String oMEP = RMU.getOperationMEP(clientCtx);
			
			// ReplyTo is set only for a non-anonymous callback of a non-one-way operation
			if (callbackURL != null && 
				!callbackURL.equals("http://www.w3.org/2005/08/addressing/anonymous") &&
				oMEP != null && !oMEP.equals("mep_one_way")) {																
										
				ClientAddressingProtocol.setRequestReplyTo(new EndpointReference(callbackURL), clientCtx);			
			} 
						
			// message ID
			String msgId = RMU.convertGUIDtoURN(rMsg.getMessageId());	
			// The WS-Addressing MessageID is derived from the messaging system's own message GUID,
			// so the logged ID, the SOAP header and the stored message correspond.
			WSLogTrace.setHeader("ReqMessageID", msgId);		
			ClientAddressingProtocol.setRequestMessageID(msgId, clientCtx);
			
			// To header
			ClientAddressingProtocol.setRequestTo(endpointURL, clientCtx);
			// The same endpoint URL serves as the WS-Addressing To header and the messaging-system
			// endpoint, and it also feeds convertEndpointURLToEndpointForMS below.
			rMsg.setEndpointURL(endpointURL);
	
			// The following code updates the SOAP headers with WS-RM
			// information in case that HTTP client has to send payload
			// to the Web Services server.

			// Sequence header
			Element element = createReliableMessagingHeader("Sequence");
			// mustUnderstand="1" in the message's SOAP version namespace obliges the receiver to
			// process the Sequence header.
			element.setAttributeNS(
					msg.getSOAPVersionNS(), 
					"SOAP-ENV:mustUnderstand", "1");
						
			// WS-RM Sequence object
			SequenceType seq = new SequenceType();
			Identifier identifier = new Identifier();
			identifier.set_value(URI.create(sequenceID));
			seq.setIdentifier(identifier);
			// The message number in the header matches the sequence number given to the messaging
			// message above.
			seq.setMessageNumber(BigInteger.valueOf(msgNumber));
			
			if (last) {				
				// In the messaging system a last message always gets the LastMessage action,
				// whichever of the two kinds it is.
				rMsg.setAsLastMessage();
				
				// Set Action to LastMessage URI
				rMsg.setAction(new Action("http://schemas.xmlsoap.org/ws/2005/02/rm/LastMessage"));

				seq.setLastMessage(new LastMessage());

				if (standaloneLastMsg) {
					// Only a standalone last message announces the LastMessage action in
					// WS-Addressing; an included last message keeps the empty action used for
					// ordinary messages.
					ClientAddressingProtocol.setRequestAction("http://schemas.xmlsoap.org/ws/2005/02/rm/LastMessage", clientCtx);
				}
				else {
					ClientAddressingProtocol.setRequestAction("", clientCtx);
				}
				
				// This is the last message currently, so ack is requested
				Element elAckReq = createReliableMessagingHeader("AckRequested");						
				// AckRequested asks the receiver to acknowledge the closed sequence, and that
				// acknowledgement is what handleResponse uses to decide on TerminateSequence.
				AckRequestedType ackReq = new AckRequestedType();
				ackReq.setIdentifier(new Identifier());
				ackReq.getIdentifier().set_value(URI.create(sequenceID));
				
				RMU.MARSHALLER_200502.marshal(ackReq, elAckReq);		
				
				msg.getSOAPHeaders().addHeader(elAckReq);				
				
			} else {
				ClientAddressingProtocol.setRequestAction(
						"", clientCtx);
			}

			// Update SOAP headers
			RMU.MARSHALLER_200502.marshal(seq, element);
			// The Sequence header is added after AckRequested, so on a last message it follows
			// AckRequested in the header list.
			msg.getSOAPHeaders().addHeader(element);
			
			updateOperationMEP(clientCtx, acksTo);									

			// Now apply the payload
			Payload payload = rMsg.createPayload();

			// Hibernate context and create payload
			ClientHibernationEnvironment hEnv = new ClientHibernationEnvironmentImpl();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// Hibernation runs after all header and addressing updates, so the serialized context
			// stored as the main payload already contains them.
			hEnv.hibernate(clientCtx, output);
						
			byte[] serializedMsg = output.toByteArray(); 
			payload.setContent(serializedMsg);
			rMsg.setMainPayload(payload);

			// Setup endpoint
			rMsg.setEndpoint(convertEndpointURLToEndpointForMS(endpointURL));

			// --// Session Passport Handling
			if (!WSLogTrace.getTraceLevel().equals(CallEntry.TraceLevel.NONE)) {
				// Passport tracing is switched off while the passport is fetched and switched back
				// on afterwards, but only when tracing is active at all.
				WSLogTrace.disablePassportTraceFlag();
			}
			byte[] passport = DsrRegistry.getDsrPassportProvider().getDSRPassport().getNetPassport();
			if (!WSLogTrace.getTraceLevel().equals(CallEntry.TraceLevel.NONE)) {
				WSLogTrace.enablePassportTraceFlag(WSLogTrace.WEBSERVICES_LOCATIONS);
			}
			
			// Create a Session Passport payload for the request message
			Payload passLoad = rMsg.createPayload();
			// Add byte[] to Session Passport payload
			passLoad.setContent(passport);
			// The attachment is identified by this name; its content type is the string form of
			// the byte[] class.
			passLoad.setName("ms:SessionPassport");
			passLoad.setContentType(passport.getClass().toString());
		    // Add Session Passport payload to the request message
			rMsg.addAttachment(passLoad);
				
			applyApplicationData(clientCtx, rMsg);

			// Step 1 (storeInMS) is recorded as both last executed and failing until the send
			// below completes.
			WSLogTrace.setHeader("FailureStep", "1");
			WSLogTrace.setHeader("LastExecutedStep", "1");
			
			// The current subtask is replaced by the storage subtask; the flag lets the finally
			// block pop it if anything below throws.
			ThreadWrapper.popSubtask();
			ThreadWrapper.pushSubtask("stroreInMS", 3);
			subtaskPushed = true;
			
			// --// Now send the message 
			TRACE.debugT(SIGNATURE, "Sending message through the messaging system (Sequence ID: " +
					sequenceID + "; Message Number: " + msgNumber + ")");
			TRACE.debugT(SIGNATURE, "Message details: To=" + endpointURL +
					"; LastMessage=" + last + "; ReplyTo=" + callbackURL + "; AckEndpoint=" +
					(acksTo != null ? acksTo.getAddress() : "N/A"));
			
			sendMessageWithPrincipalPropagation(conn, rMsg);
			
			// Soft termination is honoured only for a last message.
			property = rmCtx.getProperty("flag:SoftTermination");
			
			// Remove all context if this is the last message.
			if (last) {
				
				// Set Sequence as Terminated
				if (property != null && property.equals("true")) {
					TRACE.debugT(SIGNATURE, "Terminating softly MS Sequence ID: " +
						sequenceID + "; MessageDirection: " + MessageDirection.OUTBOUND);
					// The messaging system's sequence key combines the "WS-RM" prefix, the
					// direction and the logical ID; the second argument requests soft termination.
					RMU.MS_API.getMessageAccess().terminateSequence("WS-RM_" + MessageDirection.OUTBOUND + "_" + sequenceID, true);					
				}				
								
				// The RM context is dropped only after the last message has been handed to the
				// messaging system.
				RMU.removeContext(clientCtx);
			}
	
			// Success clears FailureStep and pops the subtask itself, resetting the flag so the
			// finally block does not pop it a second time.
			WSLogTrace.setHeader("FailureStep", null);
			ThreadWrapper.popSubtask();
			subtaskPushed = false;
		} catch (MessagingException ex) {
			// Checked messaging, hibernation and marshalling errors are rethrown as
			// ReliableMessagingException with their cause.
			throw new ReliableMessagingException(
					"Processing of outbound reliable message failed", ex);
		} catch (HibernationEnvironmentException ex) {
			throw new ReliableMessagingException(
					"Processing of outbound reliable message failed", ex);
		} catch (MarshalException ex) {
			throw new ReliableMessagingException(
					"Processing of outbound reliable message failed", ex);
		} finally {
			if (subtaskPushed) {
				ThreadWrapper.popSubtask();
			}
		}
	} 

	private void sendMessageWithPrincipalPropagation(Connection conn, ReliableMessagingMessage rMsg) 
			throws MessagingException {
		
		// Each reliable message is sent with principal propagation enabled, so the caller's
		// identity travels with the stored message.
		MessageProcessingFeatures mpfs = new MessageProcessingFeatures(); 
		mpfs.enablePrincipalPropagation();
		
		conn.send(rMsg, mpfs);
	}

	private int checkReliableProtocolBody(ClientConfigurationContext clientCtx)
			throws IOException, ReliableMessagingException {
		// Returns 3 when the reply has no body reader and 1 otherwise; handleResponse passes 3
		// through and treats 1 as its default result.
		int result = 1;

		SOAPMessage msg = (SOAPMessage) clientCtx.getMessage();
		// No body present
		if (msg.getBodyReader() == null) {
			result = 3;
		}

		return result;
	}

	public int afterDeserialization(ConfigurationContext configurationContext)
			throws ProtocolException, MessageException {
		// Nothing is done after deserialization; 0 is returned.
		return 0;
	}

	public void beforeSerialization(ConfigurationContext configurationContext)
			throws ProtocolException {
		String SIGNATURE = "beforeSerialization(ConfigurationContext)";
		
		// A set flag:LastMessage turns this call into a last-message request with an empty body,
		// handled once.
		ConfigurationContext rmCtx = RMU.getContext(configurationContext);

		// Process empty body internal flag
		if (rmCtx.getProperty("flag:LastMessage") != null) {		
			SOAPMessage msg = (SOAPMessage) ((ClientConfigurationContext)configurationContext).getMessage();
			WSLogTrace.setSemantics("tech-rm-lastmsg");
			try {
				// The current body writer is wrapped rather than discarded; if wrapping fails, the
				// error is only traced and the flag is still converted.
				msg.replaceBodyWriter(new EmptyBodyTokenWriter(msg.getBodyWriter(), msg.getSOAPVersionNS()));
			} catch (IOException ex) {
				TRACE.catching(SIGNATURE, ex);
			}
			// processOutboundReliableMessage reads fd:LastMessage as a standalone last message;
			// removing the internal flag keeps a later serialization from repeating the
			// conversion.
			rmCtx.setProperty("fd:LastMessage", "true");
			rmCtx.removeProperty("flag:LastMessage");		
		}
	}
}
