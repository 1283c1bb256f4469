package com.sap.engine.webadmin.handler.ssl;

import com.sap.engine.webadmin.control.EventBase;

/**
 * Adds (type 0) or removes (type 1) a server credential of an SSL socket. The
 * container id, host and port name the SSL socket the change is for.
 */
public class SslCertificateEvent extends EventBase {

	private int containerId;
	private String host;
	private int port;
	private String certificate;

	public SslCertificateEvent(int type, int containerId, String host, int port, String certificate) {
		super(type);
		this.containerId = containerId;
		this.host = host;
		this.port = port;
		this.certificate = certificate;
	}

	public String getEventHandlerMapping() {
		return "com.sap.engine.webadmin.handler.ssl.SslEventHandler";
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getCertificate() {
		return certificate;
	}
}
