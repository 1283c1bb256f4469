package com.sap.engine.services.wsrm.protocols.tracing;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ProviderProtocol;
import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.services.webservices.espbase.messaging.SOAPMessage;
import com.sap.engine.services.webservices.espbase.server.ProviderContextHelper;
import com.sap.engine.services.wsrm.common.Trace;

/**
 * This class is server-side protocol, responsible for tracing service activity.
 * @see ProviderProtocol
 */

public class ServerTracingProtocol
	extends CommonTracingProtocol
	implements ProviderProtocol {

	public static final String VERSION_ID =
		"$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/tracing/ServerTracingProtocol.java#1 $";
	private final static Trace TRACE = new Trace(VERSION_ID);


	/**
	*	The name of the protocol as specified in the namespace schema
	*/
	public final static String NAME = "Tracing";

	/**
	 * Shares the name "Tracing" with the client-side protocol.
	 */
	public String getProtocolName() {

		return NAME;
	}


	/**
	 * This entry point is called during the execution of the message handlers on server side.
	 *
	 */
	public int handleRequest(ConfigurationContext configurationContext)
		throws ProtocolException , MessageException {
		final String SIGNATURE = "handleRequest(ConfigurationContext)";

		try {
			// get message
			ProviderContextHelper ctxHelper = (ProviderContextHelper)configurationContext;
			// The cast assumes the message is SOAP; a ClassCastException is not caught by the
			// handler below.
			SOAPMessage msg = (SOAPMessage)ctxHelper.getMessage();

			TRACE.debugT(SIGNATURE, "\n[TRACING (SERVER) <SOAP REQUEST> HEADERS]");

			// trace headers
			traceHeaders(msg);
		}
		catch (RuntimeProcessException ex) {
			TRACE.catching(SIGNATURE, ex);
		}

		// return result
		return 1;
	}


	/**
	 * This entry point is invoked during processing the message handlers on server side operating on response messages.
	 * @param configurationContext - the configuration context which allows for sharing the information about the currently
	 * processed message, among handlers and protocol. The information is persisted using the context as
	 * a scope, and until all handlers and protocols are called. After this point, any information written
	 * in this context is deleted
	 * @return the handler status code
	 */
	public int handleResponse(ConfigurationContext configurationContext)
		throws ProtocolException {
		final String SIGNATURE = "handleResponse(ConfigurationContext)";

		try {
			// get message
			ProviderContextHelper ctxHelper = (ProviderContextHelper)configurationContext;
			SOAPMessage msg = (SOAPMessage)ctxHelper.getMessage();

			TRACE.debugT(SIGNATURE, "\n[TRACING (SERVER) <SOAP RESPONSE> HEADERS]");

			// trace headers
			traceHeaders(msg);
		}
		catch (RuntimeProcessException ex) {
			TRACE.catching(SIGNATURE, ex);
		}

		// return result
		return 1;
	}


	/**
	 * This entry point is invoked during processing the message handlers on server side operating on fault messages.
	 * @param configurationContext - the configuration context which allows for sharing the information about the currently
	 * processed message, among handlers and protocol. The information is persisted using the context as
	 * a scope, and until all handlers and protocols are called. After this point, any information written
	 * in this context is deleted
	 * @return the handler status code
	 */
	public int handleFault(ConfigurationContext configurationContext)
		throws ProtocolException {
		final String SIGNATURE = "handleFault(ConfigurationContext)";

		try {
			// get message
			ProviderContextHelper ctxHelper = (ProviderContextHelper)configurationContext;
			SOAPMessage msg = (SOAPMessage)ctxHelper.getMessage();

			TRACE.debugT(SIGNATURE, "\n[TRACING (SERVER) <SOAP FAULT> HEADERS]");

			// trace headers
			traceHeaders(msg);
		}
		catch (RuntimeProcessException ex) {
			TRACE.catching(SIGNATURE, ex);
		}

		// return result
		return 1;
	}

}
