/*
 * Builds and sends WS-ReliableMessaging protocol messages in the 2005/02 namespace
 * (acknowledgement, last message, create sequence, terminate sequence) through a reserved client
 * proxy, and reads and writes SequenceAcknowledgement headers. Each send method takes a logical
 * port from the reserved proxy and works on that port's client configuration context. It sets the
 * addressing headers and copies the caller's settings when the caller context is a client context.
 * It then marks the RM context with flags, invokes the port and clears the configuration in a
 * finally block. State shared across calls lives in RMU: the RMDH maps link technical and logical
 * sequence ids to business interface data and session cookies, and RMDM holds expirations,
 * acknowledged ranges and AcksTo references. processSequenceAcknowledgements consumes incoming
 * ranges, and applySequenceAcknowledgement writes the locally delivered ranges into an outgoing
 * header.
 */
package com.sap.engine.services.wsrm.protocols.ns200502;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.sca.logtrace.CallEntry;
import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.webservices.espbase.WSLogTrace;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.DynamicStubImpl;
import com.sap.engine.services.webservices.espbase.client.bindings.exceptions.TransportBindingException;
import com.sap.engine.services.webservices.espbase.client.wsa.ClientAddressingProtocol;
import com.sap.engine.services.webservices.espbase.messaging.SOAPMessage;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.generated.ns200502.WSRMReservedServiceVi;
import com.sap.engine.services.wsrm.generated.ns200502.types.AcknowledgementRange;
import com.sap.engine.services.wsrm.generated.ns200502.types.CreateSequenceResponseType;
import com.sap.engine.services.wsrm.generated.ns200502.types.CreateSequenceType;
import com.sap.engine.services.wsrm.generated.ns200502.types.Expires;
import com.sap.engine.services.wsrm.generated.ns200502.types.Identifier;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceAcknowledgement;
import com.sap.engine.services.wsrm.generated.ns200502.types.TerminateSequenceType;
import com.sap.engine.services.wsrm.generated.ns200502.types.p1.AttributedURI;
import com.sap.engine.services.wsrm.generated.ns200502.types.p1.EndpointReferenceType;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.protocols.ReliableMessagingProtocol;
import com.sap.engine.services.wsrm.util.AckHandler;
import com.sap.engine.services.wsrm.util.AckRange;

import java.math.BigInteger;
import java.net.URI;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.datatype.Duration;
import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.w3c.dom.Element;

/**
 * Nearly all members are static helpers; the only instance method maps an endpoint URL to a
 * messaging-system Endpoint.
 */
public class ReliableMessagingCustomProtocol extends ReliableMessagingProtocol {
	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/ns200502/ReliableMessagingCustomProtocol.java#1 $";
	/**
	 * Shared trace used for the debug and catching output of the methods below.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * Creates an empty element in the RM namespace with the wsrm prefix; for
	 * "SequenceAcknowledgement" it yields wsrm:SequenceAcknowledgement, into which the caller then
	 * marshals content.
	 */
	public static Element createReliableMessagingHeader(String localName) throws ReliableMessagingException {
		return RMU.getDocument().createElementNS("http://schemas.xmlsoap.org/ws/2005/02/rm", "wsrm:" + localName);
	}

	/**
	 * Sends a standalone SequenceAcknowledgement for sequenceID to the AcksTo address; direction
	 * must be non-null because its toString is stored in the RM context.
	 */
	public static void sendAcknowledgement(EndpointReference endpointEPR, String sequenceID, MessageDirection direction, String stubSoapVersion,
			ConfigurationContext callerCtx) throws ProtocolException {
		final String SIGNATURE = "sendAcknowledgement(EndpointReference, String, MessageDirection, String, ConfigurationContext)";
		ClientConfigurationContext clientCtx = null;
		try {
			// create proxy and set Acknowledgment URL
			WSRMReservedServiceVi lp = RMU.getReservedClientProxy200502().getLogicalPort();
			// The SOAP version is overridden only when one is given; otherwise the proxy keeps its
			// own.
			if (stubSoapVersion != null) {
				lp._setProperty("SOAPVersion", stubSoapVersion);
			}
			// The cast requires the logical port to be a DynamicStubImpl; this context carries
			// every per-call setting and is cleared in the finally block, even when the send
			// fails.
			clientCtx = ((DynamicStubImpl) lp)._getConfigurationContext();
			ConfigurationContext rmCtx = RMU.getContext(clientCtx);
			// A null EPR or the anonymous addressing role cannot be addressed by a separate
			// request, so both cases end in the exception in the else branch.
			if ((endpointEPR != null) && !endpointEPR.getAddress().equals("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous")) {
				// Acknowledge URL is an address different from anonymous
				lp._setProperty("javax.xml.rpc.service.endpoint.address", endpointEPR.getAddress());
				// Each acknowledgement gets a fresh message id, so repeated calls never share one.
				String messageId = RMU.createMessageID();
				ClientAddressingProtocol.setRequestMessageID(messageId, clientCtx);
				ClientAddressingProtocol.setRequestTo(endpointEPR.getAddress(), clientCtx);
				ClientAddressingProtocol.setRequestAction("http://schemas.xmlsoap.org/ws/2005/02/rm/SequenceAcknowledgement", clientCtx);
				// Static data is cloned and the proxy's configuration cleared before the caller's
				// dynamic, persistent and configuration data are copied, so the acknowledgement
				// goes out with the caller's settings rather than settings left on the shared
				// proxy.
				if (callerCtx instanceof ClientConfigurationContext) {
					RMU.cloneStaticContextData(clientCtx);
					RMU.clearConfiguration(clientCtx);
					RMU.copyDynamicProperties((ClientConfigurationContext)callerCtx, clientCtx);
					RMU.copyPersistentProperties((ClientConfigurationContext) callerCtx, clientCtx);
					RMU.copyConfiguration((ClientConfigurationContext)callerCtx, clientCtx);
				}
				// These RM context entries mark the outgoing call as an acknowledgement for this
				// sequence and direction; the flag is removed again only after run returns
				// normally.
				rmCtx.setProperty("flag:AcknowledgementMessage", "true");
				rmCtx.setProperty("fd:SequenceId", sequenceID);
				rmCtx.setProperty("ms:MessageDirection", direction.toString());
				
				// send request
				TRACE.debugT(SIGNATURE, "Sending Acknowledgement for Sequence ID: " + sequenceID + ", to URL: " + endpointEPR.getAddress());
				lp.run();
				rmCtx.removeProperty("flag:AcknowledgementMessage");
			} else {
				// This exception is thrown inside the try block but is not a ServiceException or
				// RemoteException, so it propagates unchanged while the finally block still runs.
				throw new ReliableMessagingException("Invalid AcksTo endpoint URL (empty or anonymous).");
			}
		} catch (ServiceException ex) {
			throw new ReliableMessagingException("Sending acknowledgement failed", ex);
		} catch (RemoteException ex) {
			throw new ReliableMessagingException("Sending acknowledgement failed", ex);
		} finally {
			// clientCtx is still null here if obtaining the logical port or its context failed.
			RMU.clearConfiguration(clientCtx);
		}
	}

	/**
	 * Sends a LastMessage for the logical sequence sequenceID to the given EPR, carrying the
	 * delivery assurance and, when softTermination is true, a soft-termination flag.
	 */
	public static void sendLastMessage(EndpointReference endpointEPR, String sequenceID, MessageDirection direction, String stubSoapVersion, 
			String dAssurance, boolean softTermination, ConfigurationContext callerCtx) throws ProtocolException {
		final String SIGNATURE = "sendLastMessage(EndpointReference, String, MessageDirection, String, String, ConfigurationContext)";
		ClientConfigurationContext clientCtx = null;
		try {
			// create proxy and set Acknowledgment URL
			WSRMReservedServiceVi lp = RMU.getReservedClientProxy200502().getLogicalPort();
			if (stubSoapVersion != null) {
				lp._setProperty("SOAPVersion", stubSoapVersion);
			}
			clientCtx = ((DynamicStubImpl) lp)._getConfigurationContext();
			ConfigurationContext rmCtx = RMU.getContext(clientCtx);
			// copy the IBD of the original request
			String businessInterfaceId = RMU.RMDH.businessInterfaceIds.get(sequenceID);
			if (businessInterfaceId != null) {
				clientCtx.getPersistableContext().setProperty("BusinessInterfaceInternalId", businessInterfaceId);
			}
			QName businessInterfaceQName = RMU.RMDH.businessInterfaceQNames.get(sequenceID);
			if (businessInterfaceQName != null) {
				clientCtx.getPersistableContext().setProperty("BusinessInterfaceQName", businessInterfaceQName.toString()); 
			}
			if ((endpointEPR != null) && !endpointEPR.getAddress().equals("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous")) {
				// Acknowledge URL is an address different from anonymous
				lp._setProperty("javax.xml.rpc.service.endpoint.address", endpointEPR.getAddress());
				String messageId = RMU.createMessageID();
				ClientAddressingProtocol.setRequestMessageID(messageId, clientCtx);
				ClientAddressingProtocol.setRequestTo(endpointEPR.getAddress(), clientCtx);
				ClientAddressingProtocol.setRequestAction("http://schemas.xmlsoap.org/ws/2005/02/rm/LastMessage", clientCtx);
				if (callerCtx instanceof ClientConfigurationContext) {
					RMU.cloneStaticContextData(clientCtx);
					RMU.clearConfiguration(clientCtx);
					RMU.copyDynamicProperties((ClientConfigurationContext)callerCtx, clientCtx);
					RMU.copyPersistentProperties((ClientConfigurationContext) callerCtx, clientCtx);
					RMU.copyConfiguration((ClientConfigurationContext)callerCtx, clientCtx);
				}
				// The sequence id is stored under fd:LogicalSequenceId here, unlike the
				// acknowledgement, which uses fd:SequenceId.
				rmCtx.setProperty("flag:LastMessage", "true");
				rmCtx.setProperty("fd:LogicalSequenceId", sequenceID);
				rmCtx.setProperty("ms:MessageDirection", direction.toString());
				rmCtx.setProperty("flag:DeliveryAssurance", dAssurance);
				if (softTermination) {
					rmCtx.setProperty("flag:SoftTermination", "true");
				}
				// The caller's RM context is removed only after its properties have been copied
				// into clientCtx above.
				RMU.removeContext(callerCtx);
				// send request
				TRACE.debugT(SIGNATURE, "Sending LastMessage for Sequence ID: " + sequenceID + ", to URL: " + endpointEPR.getAddress());
				lp.run();
			} else {
				// Same rejection as in sendAcknowledgement: a null EPR or the anonymous address
				// cannot receive a LastMessage.
				throw new ReliableMessagingException("Invalid AcksTo endpoint URL (empty or anonymous).");
			}
		} catch (ServiceException ex) {
			throw new ReliableMessagingException("Sending last message failed", ex);
		} catch (RemoteException ex) {
			throw new ReliableMessagingException("Sending last message failed", ex);
		} finally {
			RMU.clearConfiguration(clientCtx);
		}
	}
		
	/**
	 * Sends CreateSequence and returns the technical sequence id from the response. On success it
	 * also starts the caller's logical sequence, stores its expiration and passes session cookies
	 * back to the caller. A missing id in the response causes an exception rather than a null
	 * return.
	 */
	public static String sendCreateSequence(String endpointUrl, String callbackURL, String stubSoapVersion, ConfigurationContext callerCtx) throws ProtocolException {
		final String SIGNATURE = "sendCreateSequence(String, String, boolean, String, ConfigurationContext)";
		String result = null;
		ClientConfigurationContext clientCtx = null;
		try {
			// create proxy and set endpoint URL

			WSRMReservedServiceVi lp = RMU.getReservedClientProxy200502().getLogicalPort();
			if (stubSoapVersion != null) {
				lp._setProperty("SOAPVersion", stubSoapVersion);
			}
			clientCtx = ((DynamicStubImpl) lp)._getConfigurationContext();
			ConfigurationContext rmCtx = RMU.getContext(clientCtx);
			// copy the ReplyTo, if reply message is going to be received
			String oMEP = RMU.getOperationMEP(clientCtx);
			// ReplyTo is set only when the callback is not anonymous and the operation MEP is
			// known and not one-way; the MEP is read from the reserved proxy's context.
			if (!"http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous".equals(callbackURL) && (oMEP != null) && !oMEP.equals("mep_one_way")) {
				ClientAddressingProtocol.setRequestReplyTo(new EndpointReference(callbackURL), clientCtx);
			}
			
			// The caller must already carry fd:LogicalSequenceId in its RM context; this logical
			// id keys every RMDH and RMDM lookup in this method.
			String logSequenceId = (String) RMU.getContext(callerCtx).getProperty("fd:LogicalSequenceId");
			// copy the Business Interface Internal Id
			String businessInterfaceId = RMU.RMDH.businessInterfaceIds.get(logSequenceId);
			if (businessInterfaceId != null) {
				clientCtx.getPersistableContext().setProperty("BusinessInterfaceInternalId", businessInterfaceId);
			}
			QName businessInterfaceQName = RMU.RMDH.businessInterfaceQNames.get(logSequenceId);
			if (businessInterfaceQName != null) {
				clientCtx.getPersistableContext().setProperty("BusinessInterfaceQName", businessInterfaceQName.toString()); 
			}

			String msgID = RMU.createMessageID();
			ClientAddressingProtocol.setRequestMessageID(msgID, clientCtx);
			ClientAddressingProtocol.setRequestTo(endpointUrl, clientCtx);
			ClientAddressingProtocol.setRequestAction("http://schemas.xmlsoap.org/ws/2005/02/rm/CreateSequence", clientCtx);
			lp._setProperty("javax.xml.rpc.service.endpoint.address", endpointUrl);
			// copy all the configuration data from the original request
			if (callerCtx instanceof ClientConfigurationContext) {
				RMU.cloneStaticContextData(clientCtx);
				RMU.clearConfiguration(clientCtx);
				RMU.copyDynamicProperties((ClientConfigurationContext)callerCtx, clientCtx);
				RMU.copyPersistentProperties((ClientConfigurationContext) callerCtx, clientCtx);
				RMU.copyConfiguration((ClientConfigurationContext)callerCtx, clientCtx);
			}
			
			// ignore request handling of the create seq request
			rmCtx.setProperty("flag:IgnoreRequestHandling", "true");
			// create CreateSequence respectively
			EndpointReferenceType acksTo = new EndpointReferenceType();
			AttributedURI acksURI = new AttributedURI();
			// A null or malformed callbackURL makes URI.create throw an unchecked exception that
			// none of the catch clauses below handle.
			acksURI.set_value(URI.create(callbackURL));
			acksTo.setAddress(acksURI);
			CreateSequenceType createSeqParams = new CreateSequenceType();
			createSeqParams.setAcksTo(acksTo);
			// set expiration timeout
			String defExpTimeout = RMU.CONFIG.getConfigValue(callerCtx, "SequenceLifetime");
			long expiresAsLong = 0;
			if (defExpTimeout != null) {
				expiresAsLong = Long.valueOf(defExpTimeout).longValue();
			}
			if (expiresAsLong > 0) {
				if (expiresAsLong > 1296000000L) {
					expiresAsLong = 1296000000L;
				}
			} else {
				if (expiresAsLong < 0) {
					expiresAsLong = 259200000L;
				} else {
					expiresAsLong = 1296000000L;
				}
			}
			Expires expires = new Expires();
			// The normalized value is turned into an XML schema duration and sent as its string
			// form in the Expires element.
			Duration duration = RMU.newDuration(expiresAsLong);
			expires.set_value(duration.toString());
			createSeqParams.setExpires(expires);
			
			// send request
			TRACE.debugT(SIGNATURE, "Sending CreateSequence to URL: " + endpointUrl);
			// The passport trace flag is switched off only around the CreateSequence call, and
			// only when tracing is active; it is switched back on even if the call throws.
			if (!WSLogTrace.getTraceLevel().equals(CallEntry.TraceLevel.NONE)) {
				WSLogTrace.disablePassportTraceFlag();
			}
			CreateSequenceResponseType createSeqResp;
			try {
				// createSequence is a synchronous call; its response supplies the sequence id
				// checked below.
				createSeqResp = lp.createSequence(createSeqParams);
			} finally {
				if (!WSLogTrace.getTraceLevel().equals(CallEntry.TraceLevel.NONE)) {
					WSLogTrace.enablePassportTraceFlag(WSLogTrace.WEBSERVICES_LOCATIONS);
				}
			}
			
			// process sequence identifier, stored in the parameters
			if ((createSeqResp != null) && (createSeqResp.getIdentifier() != null)) {
				// The technical id from the response is returned, while RMU starts the logical id
				// taken from the caller, so the two ids stay distinct.
				String sequenceID = createSeqResp.getIdentifier().get_value().toString();
				TRACE.debugT(SIGNATURE, "Technical Sequence ID is: " + sequenceID);
				TRACE.debugT(SIGNATURE, "Starting outbound logical sequence: " + logSequenceId);
				RMU.startSequenceID(logSequenceId);
				result = sequenceID;
				// process expiration
				if ((createSeqResp.getExpires() != null) && (createSeqResp.getExpires().get_value() != null)) {
					String expTimeout = createSeqResp.getExpires().get_value();
					if (expTimeout != null) {
						// The server's Expires value replaces the requested one and is capped at
						// 1296000000; unlike the request path, zero and negatives both become
						// 259200000. If the response has no Expires, the value computed for the
						// request is stored unchanged.
						expiresAsLong = RMU.parseSchemaDuration(expTimeout);
					}
					if (expiresAsLong > 0) {
						if (expiresAsLong > 1296000000L) {
							expiresAsLong = 1296000000L;
						}
					} else {
						expiresAsLong = 259200000L;
					}
				}
				RMU.RMDM.setExpiration(logSequenceId, expiresAsLong);
				// pass the session cookies received from the server to the caller context
				Object cookies = clientCtx.getDynamicContext().getProperty("SessionCoockie");
				if ((cookies != null) && (callerCtx instanceof ClientConfigurationContext)) {
					((ClientConfigurationContext)callerCtx).getDynamicContext().setProperty("SessionCoockie", cookies);
					RMU.RMDH.sessionCookies.put(logSequenceId, cookies);
				}
				
				// The ignore flag is cleared only on the success path; a thrown exception skips
				// this line.
				rmCtx.removeProperty("flag:IgnoreRequestHandling");
			} else {
				throw new ReliableMessagingException("Sequence ID is missing from the CSR message.");
			}
		} catch (RemoteException ex) {
			// check for specific transport exception to use
			if ((Object) ex instanceof TransportBindingException) {
				TransportBindingException tbEx = (TransportBindingException) (Object) ex;
				Object[] params = tbEx.getParams();
				if (params != null) {
					if (params.length > 0) {
						// When the transport exception has at least one parameter, its first one
						// is passed in the same constructor position where
						// processSequenceAcknowledgements passes "Client". A null or empty
						// parameter array falls through to the generic wrapper below.
						throw new ReliableMessagingException((String)params[0], "http://schemas.xmlsoap.org/soap/envelope/", "Sending create sequence failed", "en", "CreateSequence");
					}
				}
			}
			throw new ReliableMessagingException("Sending create sequence failed", ex);
		} catch (ServiceException ex) {
			throw new ReliableMessagingException("Sending create sequence failed", ex);
		} finally {
			RMU.clearConfiguration(clientCtx);
		}
		return result;
	}

	/**
	 * Sends TerminateSequence for the technical sequence id sequenceID; the addressing headers are
	 * set before the URL check, so they are set even when the method then throws.
	 */
	public static void sendTerminateSequence(String endpointURL, String sequenceID, String stubSoapVersion, ConfigurationContext callerCtx) throws ProtocolException {
		final String SIGNATURE = "sendTerminateSequence(String, String, String, ConfigurationContext)";
		ClientConfigurationContext clientCtx = null;
		try {
			// create proxy, set endpoint URL and soap version

			WSRMReservedServiceVi lp = RMU.getReservedClientProxy200502().getLogicalPort();
			if (stubSoapVersion != null) {
				lp._setProperty("SOAPVersion", stubSoapVersion);
			}
			clientCtx = ((DynamicStubImpl) lp)._getConfigurationContext();
			ConfigurationContext rmCtx = RMU.getContext(clientCtx);
			// copy the IBD of the original request, if available
			if (WSLogTrace.getAttachedCallEntry() != null) {
				String internalName = WSLogTrace.getInterfaceInternalName();
				if (internalName != null) {
					clientCtx.getPersistableContext().setProperty("BusinessInterfaceInternalId", internalName);
				}
				QName interfaceQName = WSLogTrace.getInterfaceQName();
				if (interfaceQName != null) {
					clientCtx.getPersistableContext().setProperty("BusinessInterfaceQName", interfaceQName.toString()); 
				}
			} else {
				String logicalSeqId = RMU.RMDH.wsrmSequenceID.get(sequenceID);
				if (logicalSeqId != null) {
					String internalName = RMU.RMDH.businessInterfaceIds.get(logicalSeqId);
					if (internalName != null) {
						clientCtx.getPersistableContext().setProperty("BusinessInterfaceInternalId", internalName);
					}
					QName interfaceQName = RMU.RMDH.businessInterfaceQNames.get(logicalSeqId);
					if (interfaceQName != null) {
						clientCtx.getPersistableContext().setProperty("BusinessInterfaceQName", interfaceQName.toString()); 
					}
				}
			}
			
			String messageId = RMU.createMessageID();
			ClientAddressingProtocol.setRequestMessageID(messageId, clientCtx);
			ClientAddressingProtocol.setRequestTo(endpointURL, clientCtx);
			ClientAddressingProtocol.setRequestAction("http://schemas.xmlsoap.org/ws/2005/02/rm/TerminateSequence", clientCtx);
			// A null or anonymous endpoint URL cannot receive the terminate request and leads to
			// the exception in the else branch.
			if ((endpointURL != null) && !endpointURL.equals("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous")) {
				lp._setProperty("javax.xml.rpc.service.endpoint.address", endpointURL);
				// copy the configuration of the original request
				if (callerCtx instanceof ClientConfigurationContext) {
					RMU.cloneStaticContextData(clientCtx);
					RMU.clearConfiguration(clientCtx);
					RMU.copyDynamicProperties((ClientConfigurationContext)callerCtx, clientCtx);
					RMU.copyPersistentProperties((ClientConfigurationContext) callerCtx, clientCtx);
					RMU.copyConfiguration((ClientConfigurationContext)callerCtx, clientCtx);
				}
				
				// ignore request handling of the terminate request
				rmCtx.setProperty("flag:IgnoreRequestHandling", "true");
				// The inner try turns a RemoteException from terminateSequence into its own
				// failure message; the outer catch handles only ServiceException.
				try {
					// create the message parts
					TerminateSequenceType termSeq = new TerminateSequenceType();
					Identifier seqID = new Identifier();
					// URI.create throws an unchecked exception for a null or malformed sequenceID.
					seqID.set_value(URI.create(sequenceID));
					termSeq.setIdentifier(seqID);
					// send request
					TRACE.debugT(SIGNATURE, "Sending TerminateSequence for Sequence ID: " + sequenceID + ", to URL: " + endpointURL);
					if (!WSLogTrace.getTraceLevel().equals(CallEntry.TraceLevel.NONE)) {
						WSLogTrace.disablePassportTraceFlag();
					}
					try {
						lp.terminateSequence(termSeq);
					} finally {
						if (!WSLogTrace.getTraceLevel().equals(CallEntry.TraceLevel.NONE)) {
							WSLogTrace.enablePassportTraceFlag(WSLogTrace.WEBSERVICES_LOCATIONS);
						}
					}
				} catch (RemoteException ex) {
					throw new ReliableMessagingException("Sending terminate sequence failed", ex);
				}
				// As with CreateSequence, the ignore flag is removed only when the terminate call
				// returns normally.
				rmCtx.removeProperty("flag:IgnoreRequestHandling");					
			} else {
				throw new ReliableMessagingException("Invalid endpoint URL for the terminate request.");
			}
		} catch (ServiceException ex) {
			throw new ReliableMessagingException("Sending create sequence failed", ex);
		} finally {
			RMU.clearConfiguration(clientCtx);
		}
	}
	
	/**
	 * Applies each acknowledgement range in seqAck to the logical sequence and reports completion.
	 * It returns true only when seqAck has range data, the sequence has a positive last outbound
	 * message number, and the message store reports the outbound sequence delivered. A null seqAck
	 * or missing range data yields false.
	 */
	public static boolean processSequenceAcknowledgements(ConfigurationContext rmCtx, SequenceAcknowledgement seqAck, MessageDirection direction) throws ProtocolException {
		final String SIGNATURE = "processSequenceAcknowledgements(ConfigurationContext, SequenceAcknowledgement, MessageDirection)";
		boolean result = false;
		if (seqAck != null) {
			// get sequence and logical sequence IDs
			String wsrmSequenceId = seqAck.getIdentifier().get_value().toString();
			// Incoming acknowledgements carry the technical id; all bookkeeping below uses the
			// logical id mapped from it.
			String logSequenceId = RMU.RMDH.wsrmSequenceID.get(wsrmSequenceId);
			SequenceAcknowledgement.Choice1 ackData = seqAck.getChoiceGroup1();
			if (ackData != null) {
				// process all acknowledge ranges
				AcknowledgementRange[] ackRanges = ackData.getAcknowledgementRange();
				for (int i = 0; i < ackRanges.length; i++) {
					// A range is applied only when both bounds are positive and upper >= lower;
					// for example, 3-5 is applied, 5-3 raises a fault, and 0-0 or 0-4 is skipped.
					long lower = ackRanges[i].getLower().longValue();
					long upper = ackRanges[i].getUpper().longValue();
					TRACE.debugT(SIGNATURE, "Processing SequenceAcknowledgement range [Sequence ID: " + wsrmSequenceId + "]: " + lower + "-" + upper);
					// check whether containing proper acknowledgements data
					if ((lower > 0) && (upper > 0) && (upper >= lower)) {
						// synchronize the acknowledgement
						synchronized (RMU.SYNC_OBJ_ACKS) {
							// apply acknowledge range and acknowledge the message numbers not yet acknowledged
							Vector notAcked = RMU.RMDM.applyAcknowledgedRange(logSequenceId, direction, lower, upper);
							// applyAcknowledgedRange returns the parts of the range not yet
							// acknowledged. They are acknowledged while still holding
							// SYNC_OBJ_ACKS, so concurrent acknowledgements cannot interleave
							// between the range update and the message-store calls.
							if (notAcked != null) {
								for (Iterator iter = notAcked.iterator(); iter.hasNext();) {
									AckRange ackRange = (AckRange) iter.next();
									// Both bounds are inclusive: an AckRange of 4-6 acknowledges
									// message numbers 4, 5 and 6, each narrowed to int for the
									// store call.
									for (long j = ackRange.lower; j < ackRange.upper + 1; j++) {
										try {
											TRACE.debugT(SIGNATURE, "Acknowledge message number [Sequence ID: " + wsrmSequenceId + "]: " + j);
											// A failure for one message number is only traced, and
											// the loop goes on with the next number.
											RMU.MS_API.getMessageAccess().ackReceived(logSequenceId, (int)j);
										} catch (MessagingException ex) {
				                            TRACE.catching(SIGNATURE, ex);
										}
									}
								}
							}
						}
					} else {
						// Only ranges with two non-zero bounds raise the InvalidAcknowledgement
						// fault; the 0-0 range that applySequenceAcknowledgement writes when
						// nothing was delivered passes silently.
						if ((lower != 0) && (upper != 0)) {
							// acknowledgement data is wrong, throw WSRM exception
							rmCtx.setProperty("FaultCode", "wsrm:InvalidAcknowledgement");
							rmCtx.setProperty("FaultSequenceId", logSequenceId);
							throw new ReliableMessagingException("Client", "http://schemas.xmlsoap.org/soap/envelope/", "The SequenceAcknowledgement violates the "
									+ "cumulative acknowledgement invariant.", "en", "Server");
						}
					}
				}
				// acknowledgement data processed, check whether all messages are acknowledged
				boolean allDelivered = false;
				// Completion is checked only after a last outbound message number is known; until
				// then the result stays false even if every range has been acknowledged.
				if (RMU.RMDM.getLastMessageNumberOutbound(logSequenceId) > 0) {
					try {
						allDelivered = RMU.MS_API.getMessageAccess().sequenceIsDelivered(logSequenceId, MessageDirection.OUTBOUND);
					} catch (MessagingException ex) {
						throw new ReliableMessagingException("Failed to check whether sequence " + wsrmSequenceId + " is delivered", ex);
					}
				}
				if (allDelivered) {
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Adds a wsrm:SequenceAcknowledgement header listing the ranges delivered so far for
	 * sequenceID in the given direction and, when applyRefParams is true, the reference parameters
	 * of the sequence's AcksTo EPR.
	 */
	public static void applySequenceAcknowledgement(SOAPMessage msg, String sequenceID, MessageDirection direction, boolean applyRefParams) throws ProtocolException {
		final String SIGNATURE = "applySequenceAcknowledgement(SOAPMessage, String, MessageDirection, boolean)";
		if (sequenceID == null) {
			// A null sequenceID is rejected before any header element is created.
			throw new ReliableMessagingException("There is no wsrm:SequenceId set in the context needed for the acknowledgement message");
		} else {
			try {
				// create header
				Element element = createReliableMessagingHeader("SequenceAcknowledgement");
				// create instances
				SequenceAcknowledgement seqAck = new SequenceAcknowledgement();
				seqAck.setIdentifier(new Identifier());
				seqAck.getIdentifier().set_value(URI.create(sequenceID));
				SequenceAcknowledgement.Choice1 seqAckSub = new SequenceAcknowledgement.Choice1();

				// set acknowledgement ranges
				ArrayList<AcknowledgementRange> ackRangeColl = new ArrayList<AcknowledgementRange>();
				// Each delivered AckRange becomes one AcknowledgementRange in the handler's order;
				// for example, delivered messages 1-3 and 5-7 give two ranges.
				AckHandler deliveredRanges = RMU.RMDM.getDeliveredMessages(sequenceID, direction);
				if (deliveredRanges != null) {
					for (Iterator iter = deliveredRanges.getAckRanges().iterator(); iter.hasNext();) {
						AckRange ackRange = (AckRange) iter.next();
						AcknowledgementRange range = new AcknowledgementRange();
						range.setLower(BigInteger.valueOf(ackRange.lower));
						range.setUpper(BigInteger.valueOf(ackRange.upper));
						ackRangeColl.add(range);
					}
				}
				// if no AckRanges, add 0...0 for unsuccessful delivery
				if (ackRangeColl.size() == 0) {
					// The 0-0 range keeps the header non-empty, and
					// processSequenceAcknowledgements skips it without raising a fault.
					AcknowledgementRange range = new AcknowledgementRange();
					range.setLower(BigInteger.valueOf(0));
					range.setUpper(BigInteger.valueOf(0));
					ackRangeColl.add(range);
				}
				// trace acknowledgement ranges
				StringBuilder ackRangesInfo = new StringBuilder();
				// Builds trace text such as "1-3; 5-7; " from the final range list.
				for (AcknowledgementRange range : ackRangeColl) {
					ackRangesInfo.append(range.getLower());
					ackRangesInfo.append("-");
					ackRangesInfo.append(range.getUpper());
					ackRangesInfo.append("; ");
				}
				TRACE.debugT(SIGNATURE, "Applied SequenceAcknowledgement Ranges [Sequence ID: " + sequenceID + "]: " + ackRangesInfo.toString());
				AcknowledgementRange[] ackRanges = ackRangeColl.toArray(new AcknowledgementRange[ackRangeColl.size()]);
				seqAckSub.setAcknowledgementRange(ackRanges);
				seqAck.setChoiceGroup1(seqAckSub);
				// add header to message
				RMU.MARSHALLER_200502.marshal(seqAck, element);
				msg.getSOAPHeaders().addHeader(element);
				// apply reference parameters from the EPR if indicated
				if (applyRefParams) {
					// Each reference parameter of the AcksTo EPR is added as a separate SOAP
					// header element.
					EndpointReference acksTo = RMU.RMDM.getAcksTo(sequenceID);
					for (Iterator iter = acksTo.getRefParameters().iterator(); iter.hasNext(); ) {
						msg.getSOAPHeaders().addHeader((Element) iter.next());
					}
				}
			} catch (MarshalException ex) {
				throw new ReliableMessagingException("Applying sequence acknowledgements failed", ex);
			}
		}
	}
	
	/**
	 * Converts a generated endpoint reference into the runtime EndpointReference. A null input
	 * returns null, and reference parameters are copied only when present and non-empty.
	 * Collecting them in a HashSet drops equal duplicates and does not keep their order.
	 */
	public static EndpointReference convertEPR(EndpointReferenceType acksTo) {
		EndpointReference result = null;
		if (acksTo != null) {
			if (acksTo.getReferenceParameters() != null && acksTo.getReferenceParameters().get_any().length > 0) {
				HashSet refParams = new HashSet();
				for (int i = 0; i < acksTo.getReferenceParameters().get_any().length; i++) {
					refParams.add(acksTo.getReferenceParameters().get_any()[i]);
				}
				result = new EndpointReference(acksTo.getAddress().get_value().toString(), refParams);
			} else {
				result = new EndpointReference(acksTo.getAddress().get_value().toString());
			}
		}
		return result;
	}
	
	protected Endpoint convertEndpointURLToEndpointForMS(String endpointURL) {
		// URLs longer than 254 characters are cut to their first 251 characters plus "...", so a
		// 300-character URL becomes exactly 254 characters, while a 254-character URL is kept
		// unchanged.
		return new Endpoint(Transport.HTTP, endpointURL.length() > 254 ? endpointURL.substring(0, 251) + "..." : endpointURL);
	}

}
