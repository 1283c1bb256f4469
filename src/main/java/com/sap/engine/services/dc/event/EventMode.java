package com.sap.engine.services.dc.event;

/**
 * Whether listeners are told of an event before the operation goes on, or
 * while it goes on. Each value is known by its name.
 */
public enum EventMode {

	SYNCHRONOUS("SYNCHRONOUS"),
	ASYNCHRONOUS("ASYNCHRONOUS");

	private final String name;

	private EventMode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
