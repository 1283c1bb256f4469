package com.sap.engine.webadmin.handler.ssl;

import com.sap.engine.webadmin.control.EventBase;

/**
 * Enables (type 0) or disables (type 1) a cipher suite of an SSL socket, or
 * moves it up (type 2) or down (type 3) in priority. The container id, host
 * and port name the SSL socket the change is for.
 */
public class SslCipherEvent extends EventBase {

	private int containerId;
	private String host;
	private int port;
	private String suite;

	public SslCipherEvent(int type, int containerId, String host, int port, String suite) {
		super(type);
		this.containerId = containerId;
		this.host = host;
		this.port = port;
		this.suite = suite;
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

	public String getSuite() {
		return suite;
	}
}
