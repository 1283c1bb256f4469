package com.sap.engine.services.dc.cm.server.spi;

/**
 * Whether the bootstrap synchronisation of the instance is run after an
 * offline deployment. Each value is known by its name.
 */
public enum BootstrapMode {

	DETECT("DETECT"),
	SKIP("SKIP"),
	UNKNOWN("UNKNOWN");

	private final String name;

	private BootstrapMode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
