/*
 * Supplies the hibernation hooks and shared protected helpers used by WS-RM protocol handlers.
 * Before hibernation every property of the WS-RM context is copied into the reliable hibernate
 * context; afterHibernation copies them back, then on the provider side sets log trace headers
 * from the addressing request message ID and the restored sequence ID. The helpers reject inbound
 * messages whose sequence is unknown, expired, terminated, or past its recorded last message
 * number, writing FaultCode and FaultSequenceId into the RM context before throwing. Other helpers
 * switch a one-way operation to request-response for anonymous acknowledgement addresses, and
 * stamp interface and component data onto a message or its transport headers.
 */
package com.sap.engine.services.wsrm.protocols;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.exception.MessageFormatException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.Hibernation;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.webservices.espbase.WSLogTrace;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.server.ProviderContextHelper;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.ProviderAddressingProtocol;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.ms.ReliableMessagingMessage;
import com.sap.engine.services.wsrm.util.ComponentData;

import java.util.Iterator;

/**
 * Implementation of a WS-ReliableMessaging protocol for reliable message transmission.
 */

public class ReliableMessagingProtocol implements Hibernation {

	/** Id string */
	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/ReliableMessagingProtocol.java#1 $";

	/** Trace */
	private static final Trace TRACE = new Trace(VERSION_ID);

	public static final String NAME = "WS-RM";

	public ReliableMessagingProtocol() {}

	/**
	 * Performs things, which should be done before the state is stored to the persistence DB. In the DB only the WS-RM context is stored.
	 *
	 * @param ctx
	 * 		the configuration context. It is not used in order to store internal data in the state of the protocol. The data will be restored and
	 * 		accessible in WS-RM context after recovering the hibernate state_id.
	 *
	 * @exception ProtocolException
	 * 		thrown, when hibernation processing fails.
	 */
	public void beforeHibernation(ConfigurationContext ctx) throws ProtocolException {
		// The direction is RM context to hibernate context; afterHibernation copies the other way.
		// Properties that exist only in the target are kept, because nothing is removed.
		copyContexts(RMU.getContext(ctx), RMU.getReliableHibernateContext(ctx));
	}

	/**
	 * Stub method that does nothing.
	 */
	public void finishMessageDeserialization(ConfigurationContext ctx) throws ProtocolException {}

	/**
	 * Stub method that does nothing.
	 */
	public void finishHibernation(ConfigurationContext ctx) throws ProtocolException {}

	/**
	 * Performs hibernation specific actions after restoring the context.
	 *
	 * @param ctx
	 * 		the configuration context to be copied into WS-RM context.
	 *
	 * @exception ProtocolException
	 * 		thrown, when hibernation processing fails.
	 */
	public void afterHibernation(ConfigurationContext ctx) throws ProtocolException {
		// The restore must run first, because the sequence ID read further down comes from the RM
		// context it fills.
		copyContexts(RMU.getReliableHibernateContext(ctx), RMU.getContext(ctx));

		// On the provider side, put the request message ID and the sequence ID into the log trace headers
		if (ctx instanceof ProviderContextHelper) {
			ProviderContextHelper phdc = (ProviderContextHelper) ctx;

			// If no protocol is registered under this name, no ReqMessageID header is set.
			ProviderAddressingProtocol wsaProtocol = (ProviderAddressingProtocol) phdc.getProtocol("AddressingProtocol");
			
			if (wsaProtocol != null) {
				String reqMessageID = wsaProtocol.getRequestMessageID(ctx);

				WSLogTrace.setHeader("ReqMessageID", reqMessageID);
			}

			// This value is read from the RM context that was just restored; when no sequence ID
			// is stored, no TechnicalSequenceID header is set.
			Object tsn = RMU.getContext(ctx).getProperty("fd:SequenceId");

			if(null !=tsn) {
				WSLogTrace.setHeader("TechnicalSequenceID", tsn.toString());
			}
		}
	}

	/**
	 * Any exception, checked or runtime, is wrapped in a ReliableMessagingException. A failure
	 * partway through leaves the properties copied before it already set in the target.
	 */
	protected void copyContexts(final ConfigurationContext srcCtx, final ConfigurationContext tgtCtx) throws ReliableMessagingException {
		try {
			for (Iterator<String> itr = srcCtx.properties(); itr.hasNext();) {
				String pName = itr.next();
				Object pValue = srcCtx.getProperty(pName);

				tgtCtx.setProperty(pName, pValue);
			}
		} catch (final Exception ex) {
			throw new ReliableMessagingException("Copying contexts failed", ex);
		}
	}

	/**
	 * Example: if the recorded last message number is 5, message number 6 sets
	 * wsrm:LastMessageNumberExceeded and throws, while 5 or lower passes. A null, zero or negative
	 * recorded value skips the check.
	 */
	protected void checkMessageNumberExceeding(final ConfigurationContext rmCtx, final String sequenceID, final long messageNumber)
	throws ReliableMessagingException {
		Long lMsgNumber;

		// The null test runs before the comparison with 0, so the unboxing of lMsgNumber never
		// sees null.
		if ((lMsgNumber = RMU.RMDM.getLastMessageNumberInbound(sequenceID)) != null && lMsgNumber > 0) {
			if (messageNumber > lMsgNumber) {
				rmCtx.setProperty("FaultCode", "wsrm:LastMessageNumberExceeded");
				rmCtx.setProperty("FaultSequenceId", sequenceID);

				throw new ReliableMessagingException("Server", "http://schemas.xmlsoap.org/soap/envelope/",
						"The value for wsrm:MessageNumber exceeds the value of the MessageNumber accompanying a LastMessage element in this Sequence.",
						"en", "Server");
			}
		}
	}

	/**
	 * A null sequenceID skips every check. Otherwise the started and expired checks come first,
	 * then the termination check, so an unknown sequence is never reported as terminated.
	 */
	protected void validateReliableMessagingSequence(final ConfigurationContext rmCtx, final String sequenceID, final boolean cbProcessing)
	throws ProtocolException {
		if (sequenceID != null) {
			try {
				// The exception thrown here is caught just below together with any
				// MessagingException from the RMU calls. Both a failed lookup and a not-started or
				// expired sequence therefore become wsrm:UnknownSequence.
				if (!RMU.isSequenceStarted(sequenceID) || RMU.isSequenceExpired(sequenceID)) {
					throw new MessagingException("Sequence " + sequenceID + " is either not started or has already expired");
				}
			} catch (MessagingException ex) {
				rmCtx.setProperty("FaultCode", "wsrm:UnknownSequence");
				rmCtx.setProperty("FaultSequenceId", sequenceID);

				throw new ReliableMessagingException("Client", "http://schemas.xmlsoap.org/soap/envelope/",
						"The value of wsrm:Identifier is not a known Sequence identifier.", "en", "Server", ex);
			}

			if (RMU.isSequenceTerminated(sequenceID, MessageDirection.INBOUND)) {
				rmCtx.setProperty("FaultCode", "wsrm:SequenceTerminated");
				rmCtx.setProperty("FaultSequenceId", sequenceID);

				// Only this fault switches its code on the caller's flag: "Client" when
				// cbProcessing is true, otherwise "Server".
				String faultCode = cbProcessing ? "Client" : "Server";

				throw new ReliableMessagingException(faultCode, "http://schemas.xmlsoap.org/soap/envelope/",
						"The Sequence has been terminated due to an unrecoverable error.", "en", "Server");
			}
		}
	}

	/**
	 * Example: operation MEP "mep_one_way" with an acksTo address equal to either anonymous
	 * addressing URI sets OperationMep to "mep_req_resp" in the persistable context. Any other
	 * MEP, a null acksTo or any other address leaves the context unchanged.
	 */
	protected void updateOperationMEP(ClientConfigurationContext clientCtx, EndpointReference acksTo) {
		String oMEP = RMU.getOperationMEP(clientCtx);
		String acksToURL = (acksTo != null) ? acksTo.getAddress() : null;

		// The constants are compared first, so a null acksToURL simply fails the match instead of
		// throwing.
		if (oMEP != null && oMEP.equals("mep_one_way") &&
				("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous".equals(acksToURL) || "http://www.w3.org/2005/08/addressing/anonymous".equals(acksToURL))) {
			clientCtx.getPersistableContext().setProperty("OperationMep", "mep_req_resp");
		}
	}

	/**
	 * Client contexts take the interface ID from the runtime config and the application name from
	 * the service context. Provider contexts take both from the static context, and any other
	 * context type passes empty strings on.
	 */
	public static void applyApplicationData(final ConfigurationContext ctx, ReliableMessagingMessage msg) throws ProtocolException {
		String ifaceId = "";
		String fullAppName = "";

		if (ctx instanceof ClientConfigurationContext) {
			ClientConfigurationContext clientCtx = (ClientConfigurationContext) ctx;
			
			ifaceId = clientCtx.getStaticContext().getRTConfig().getInterfaceId();
			fullAppName = clientCtx.getServiceContext().getApplicationName();
		} else if (ctx instanceof ProviderContextHelper) {
			ProviderContextHelper ctxHelper = (ProviderContextHelper) ctx;
			
			ifaceId = ctxHelper.getStaticContext().getRTConfiguration().getInterfaceId();
			fullAppName = ctxHelper.getStaticContext().getTargetApplicationName();
		}

		applyApplicationData(ifaceId, fullAppName, msg);
	}

	/**
	 * Looks up the values the same way as the message overload, but writes transport headers and
	 * declares no checked exception.
	 */
	public static void applyApplicationData(final ConfigurationContext ctx, TransportHeaders msgHeaders) {
		String ifaceId = "";
		String fullAppName = "";

		if (ctx instanceof ClientConfigurationContext) {
			ClientConfigurationContext clientCtx = (ClientConfigurationContext) ctx;
			
			ifaceId = clientCtx.getStaticContext().getRTConfig().getInterfaceId();
			fullAppName = clientCtx.getServiceContext().getApplicationName();
		} else if (ctx instanceof ProviderContextHelper) {
			ProviderContextHelper ctxHelper = (ProviderContextHelper) ctx;
			
			ifaceId = ctxHelper.getStaticContext().getRTConfiguration().getInterfaceId();
			fullAppName = ctxHelper.getStaticContext().getTargetApplicationName();
		}

		applyApplicationData(ifaceId, fullAppName, msgHeaders);
	}

	/**
	 * A MessageFormatException from any setter becomes a ProtocolException; by then the service
	 * definition may already be set on msg.
	 */
	protected static void applyApplicationData(final String serviceDefinition, final String applicationName, final ReliableMessagingMessage msg) throws ProtocolException {
		try {
			msg.setServiceDefinition(serviceDefinition);

			// When no component data is found for the application name, both component fields get
			// "N/A".
			ComponentData compData = RMU.RMDM.getComponentData(applicationName);

			if (compData != null) {
				msg.setApplicationComponent(compData.getApplicationComponentName());
				msg.setSoftwareComponent(compData.getSoftwareComponentName());
			} else {
				// No component data found for the application, fill in N/A
				msg.setApplicationComponent("N/A");
				msg.setSoftwareComponent("N/A");
			}
		} catch (MessageFormatException ex) {
			throw new ProtocolException("Failed to apply application data to message", ex);
		}
	}
	
	/**
	 * Uses the same lookup and "N/A" fallback as the message overload, stored under the
	 * ms:ServiceDefinition, ms:ApplicationComponent and ms:SoftwareComponent header names.
	 */
	protected static void applyApplicationData(final String serviceDefinition, final String applicationName, TransportHeaders msgHeaders) {
		msgHeaders.setHeader("ms:ServiceDefinition", serviceDefinition);

		ComponentData compData = RMU.RMDM.getComponentData(applicationName);

		if (compData != null) {
			msgHeaders.setHeader("ms:ApplicationComponent", compData.getApplicationComponentName());
			msgHeaders.setHeader("ms:SoftwareComponent", compData.getSoftwareComponentName());
		} else {
			// No component data found for the application, fill in N/A
			msgHeaders.setHeader("ms:ApplicationComponent", "N/A");
			msgHeaders.setHeader("ms:SoftwareComponent", "N/A");
		}
	}
}
