/*
 * Keeps a single process-wide set of tracing, callback and monitoring protocol handlers, each in a
 * server and a client variant. The holder object exists from class load, but the handlers inside
 * it are built only by createProtocols and cleared by destroyProtocols. Every getter therefore
 * returns null until createProtocols has run, and again after destroyProtocols, so callers must
 * respect that order.
 */
package com.sap.engine.services.wsrm.protocols;

import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.protocols.callback.ClientCallbackProtocol;
import com.sap.engine.services.wsrm.protocols.callback.ServerCallbackProtocol;
import com.sap.engine.services.wsrm.protocols.monitoring.ClientMonitoringProtocol;
import com.sap.engine.services.wsrm.protocols.monitoring.ServerMonitoringProtocol;
import com.sap.engine.services.wsrm.protocols.tracing.ClientTracingProtocol;
import com.sap.engine.services.wsrm.protocols.tracing.ServerTracingProtocol;

public class CommonProtocolProvider {
	/** Identifier */
	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/CommonProtocolProvider.java#1 $";

	/** Trace */
	private static final Trace TRACE = new Trace(VERSION_ID);

	private ServerTracingProtocol serverTracingProtocol;
	private ClientTracingProtocol clientTracingProtocol;

	private ServerCallbackProtocol serverCallbackProtocol;
	private ClientCallbackProtocol clientCallbackProtocol;

	private ServerMonitoringProtocol serverMonitoringProtocol;
	private ClientMonitoringProtocol clientMonitoringProtocol;

	/**
	 * Built when the class loads, so getInstance never returns null; only the handler fields
	 * inside it may still be null.
	 */
	private static CommonProtocolProvider SINGLETON = new CommonProtocolProvider();

	/**
	 * The constructor is private, so SINGLETON is the only instance, and it starts with all six
	 * handler fields null.
	 */
	private CommonProtocolProvider() {
	}

	public static CommonProtocolProvider getInstance() {
		return SINGLETON;
	}

	/**
	 * Each call replaces all six handlers with new objects; references handed out by earlier
	 * getter calls keep pointing at the previous objects.
	 */
	public void createProtocols() {
		this.serverTracingProtocol = new ServerTracingProtocol();
		this.clientTracingProtocol = new ClientTracingProtocol();

		this.serverCallbackProtocol = new ServerCallbackProtocol();
		this.clientCallbackProtocol = new ClientCallbackProtocol();

		this.serverMonitoringProtocol = new ServerMonitoringProtocol();
		this.clientMonitoringProtocol = new ClientMonitoringProtocol();
	}

	/**
	 * After this call every getter returns null until createProtocols runs again.
	 */
	public void destroyProtocols() {
		this.serverTracingProtocol = null;
		this.clientTracingProtocol = null;

		this.serverCallbackProtocol = null;
		this.clientCallbackProtocol = null;

		this.serverMonitoringProtocol = null;
		this.clientMonitoringProtocol = null;
	}

	/**
	 * Like the other getters, this returns null if createProtocols has not run or if
	 * destroyProtocols has run since.
	 */
	public ServerTracingProtocol getServerTracingProtocol() {
		return serverTracingProtocol;
	}

	public ClientTracingProtocol getClientTracingProtocol() {
		return clientTracingProtocol;
	}

	public ServerCallbackProtocol getServerCallbackProtocol() {
		return serverCallbackProtocol;
	}

	public ClientCallbackProtocol getClientCallbackProtocol() {
		return clientCallbackProtocol;
	}

	public ServerMonitoringProtocol getServerMonitoringProtocol() {
		return serverMonitoringProtocol;
	}

	public ClientMonitoringProtocol getClientMonitoringProtocol() {
		return clientMonitoringProtocol;
	}
}
