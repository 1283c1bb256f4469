/*
 * Base class for the client and server tracing protocols: traceHeaders writes each SOAP header
 * element of a message to the debug trace, between start and end markers.
 */
package com.sap.engine.services.wsrm.protocols.tracing;

import com.sap.engine.services.webservices.espbase.messaging.SOAPMessage;
import com.sap.engine.services.wsrm.common.Trace;

import org.w3c.dom.Element;

public class CommonTracingProtocol {

	public static final String VERSION_ID =
		"$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/tracing/CommonTracingProtocol.java#1 $";
	private final static Trace TRACE = new Trace(VERSION_ID);


	protected void traceHeaders(SOAPMessage msg) {
		final String SIGNATURE = "traceHeaders(SOAPMessage)";

		TRACE.debugT(SIGNATURE, "\n[TRACING START]");

		// get headers
		Element[] headers = msg.getSOAPHeaders().getHeaders();

		// process each header
		for (int i = 0; i < headers.length; i++) {
			// An exception from one header is caught and logged, so the remaining headers and the
			// end marker are still written.
			try {
				// Numbering starts at 1, so the header at index 0 is labelled #1.
				TRACE.debugT(SIGNATURE, "\n[TRACING SOAP HEADER #" + (i+1) + "]");
				TRACE.debugT(SIGNATURE, "\n" + headers[i].toString() + "\n");
			}
			catch (Exception ex) {
				TRACE.catching(SIGNATURE, ex);
			}
		}

		TRACE.debugT(SIGNATURE, "\n[TRACING END]");

	} // traceHeaders(SOAPMessage)

}
