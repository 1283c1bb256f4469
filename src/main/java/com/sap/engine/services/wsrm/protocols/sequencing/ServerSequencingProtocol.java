package com.sap.engine.services.wsrm.protocols.sequencing;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ProviderProtocol;
import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.wsrm.common.Trace;

/**
 * This class is server-side protocol, responsible for implementing
 * ESP provider handlers behavior.
 * @see ProviderProtocol
 */

public class ServerSequencingProtocol implements ProviderProtocol {

	/**
	 * Version string used to key this class's trace output.
	 */
	public static final String VERSION_ID =
		"$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/sequencing/ServerSequencingProtocol.java#1 $";
	/**
	 * Declared for tracing, though no method here writes to it.
	 */
	private final static Trace TRACE = new Trace(VERSION_ID);


	/**
	*	The name of the protocol as specified in the namespace schema
	*/
	public final static String NAME = "Sequencing";

	/**
	 * Returns the same name as the client protocol, so both sides register under "Sequencing".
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

		// the method does nothing at this time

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

		// the method does nothing at this time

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

		// the method does nothing at this time

		// return result
		return 1;
	}

}
