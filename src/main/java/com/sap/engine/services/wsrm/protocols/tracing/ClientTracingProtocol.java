package com.sap.engine.services.wsrm.protocols.tracing;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ConsumerProtocol;
import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.messaging.SOAPMessage;
import com.sap.engine.services.wsrm.common.Trace;

/**
 * This class is client-side protocol, responsible for tracing service activity.
 * @see ConsumerProtocol
 */

public class ClientTracingProtocol
	extends CommonTracingProtocol
	implements ConsumerProtocol {

	public static final String VERSION_ID =
		"$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/tracing/ClientTracingProtocol.java#1 $";
	private final static Trace TRACE = new Trace(VERSION_ID);


	/**
	*	The name of the protocol as specified in the namespace schema
	*/
	public final static String NAME = "Tracing";

	/**
	 * Shares the name "Tracing" with the server-side protocol.
	 */
	public String getProtocolName() {

		return NAME;
	}


	/**
	 * This entry point is called during the execution of the message handlers on client side.
	 *
	 */
	public int handleRequest(ConfigurationContext configurationContext)
		throws ProtocolException , MessageException {
		final String SIGNATURE = "handleRequest(ConfigurationContext)";

		// get message
		ClientConfigurationContext clientContext = (ClientConfigurationContext)configurationContext;
		// The cast assumes a SOAP binding; any other message type fails here with a
		// ClassCastException, which this method does not catch.
		SOAPMessage msg = (SOAPMessage)clientContext.getMessage();

		TRACE.debugT(SIGNATURE, "\n[TRACING (CLIENT) <SOAP REQUEST> HEADERS]");

		// trace headers
		traceHeaders(msg);

		// return result
		return 1;
	}


	/**
	 * This entry point is invoked during processing the message handlers on client side operating on response messages.
	 * @param configurationContext - the configuration context which allows for sharing the information about the currently
	 * processed message, among handlers and protocol. The information is persisted using the context as
	 * a scope, and until all handlers and protocols are called. After this point, any information written
	 * in this context is deleted
	 * @return the handler status code
	 */
	public int handleResponse(ConfigurationContext configurationContext)
		throws ProtocolException {
		final String SIGNATURE = "handleResponse(ConfigurationContext)";

		// get message
		ClientConfigurationContext clientContext = (ClientConfigurationContext)configurationContext;
		SOAPMessage msg = (SOAPMessage)clientContext.getMessage();

		TRACE.debugT(SIGNATURE, "\n[TRACING (CLIENT) <SOAP RESPONSE> HEADERS]");

		// trace headers
		traceHeaders(msg);

		// return result
		return 1;
	}


	/**
	 * This entry point is invoked during processing the message handlers on client side operating on fault messages.
	 * @param configurationContext - the configuration context which allows for sharing the information about the currently
	 * processed message, among handlers and protocol. The information is persisted using the context as
	 * a scope, and until all handlers and protocols are called. After this point, any information written
	 * in this context is deleted
	 * @return the handler status code
	 */
	public int handleFault(ConfigurationContext configurationContext)
		throws ProtocolException {
		final String SIGNATURE = "handleFault(ConfigurationContext)";

		// get message
		ClientConfigurationContext clientContext = (ClientConfigurationContext)configurationContext;
		SOAPMessage msg = (SOAPMessage)clientContext.getMessage();

		TRACE.debugT(SIGNATURE, "\n[TRACING (CLIENT) <SOAP FAULT> HEADERS]");

		// trace headers
		traceHeaders(msg);

		// return result
		return 1;
	}

}
