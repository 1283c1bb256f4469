package com.sap.engine.services.dc.event;

/**
 * Whether a listener hears the events of its own cluster node only or of all
 * nodes. Each value is known by its name.
 */
public enum ListenerMode {

	LOCAL("LOCAL"),
	GLOBAL("GLOBAL");

	private final String name;

	private ListenerMode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
