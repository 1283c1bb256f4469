package com.sap.engine.services.dc.cm.server.spi;

/**
 * The mode the server runs in. Each value is known by its name.
 */
public enum ServerMode {

	SAFE("SAFE");

	private final String name;

	private ServerMode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
