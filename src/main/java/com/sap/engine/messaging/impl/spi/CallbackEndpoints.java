/*
 * Keeps a process-wide registry of Endpoint objects keyed by connection name, protocol and
 * transport, so that one caller can register an endpoint and another can later look it up or
 * remove it. All three methods build the same string key and are static synchronized, so they lock
 * on the class and guard the single shared map.
 */
package com.sap.engine.messaging.impl.spi;

import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.HashMap;

public class CallbackEndpoints {

private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/spi/CallbackEndpoints.java#1 $";
private static final Trace TRACE = new Trace(VERSION_ID);

/**
 * Shared by all callers through static methods, which synchronize on the class.
 */
private static HashMap<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

	public static synchronized void addEndpoint(String connName, String protocol, Transport transport, Endpoint e) {
		final String SIGNATURE = "addEndpoint(String, String, Transport, Endpoint)";
		TRACE.entering(SIGNATURE, connName, protocol, transport, e );
		
		// The key is the plain concatenation of the three values, so toString() is called on
		// transport and it must not be null. A second add with the same key replaces the earlier
		// endpoint.
		endpoints.put(connName + protocol + transport.toString(), e);
		
		TRACE.exiting(SIGNATURE);
	}

	public static synchronized Endpoint getEndpoint(String connName, String protocol, Transport transport) {
		final String SIGNATURE = "getEndpoint(String, String, Transport)";
		TRACE.entering(SIGNATURE, connName, protocol, transport);
		
		// Returns null when nothing was added under this key or the entry has since been removed.
		Endpoint e= endpoints.get(connName + protocol + transport.toString());
		
		TRACE.exiting(SIGNATURE, e);
		return e;
	}

	public static synchronized void removeEndpoint(String connName, String protocol, Transport transport) {
		final String SIGNATURE = "removeEndpoint(String, String, Transport)";
		TRACE.entering(SIGNATURE, connName, protocol, transport);
		
		endpoints.remove(connName + protocol + transport.toString()) ;
		
		TRACE.exiting(SIGNATURE);
	}
}
