package com.sap.engine.webadmin.handler.ssl;

import com.sap.engine.webadmin.control.EventBase;

/**
 * Adds (type 0) or removes (type 1) a trusted certificate of an SSL socket, or
 * sets whether client authentication is required (type 2). The container id,
 * host and port name the SSL socket the change is for.
 */
public class SslTrustedCertificateEvent extends EventBase {

	private int containerId;
	private String host;
	private int port;
	private String certificate;
	private String required;

	public SslTrustedCertificateEvent(int type, int containerId, String host, int port, String certificate, String required) {
		super(type);
		this.containerId = containerId;
		this.host = host;
		this.port = port;
		this.certificate = certificate;
		this.required = required;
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

	/**
	 * The client authentication choice of a type 2 event.
	 */
	public String getRequired() {
		return required;
	}
}
