package com.sap.engine.services.dc.manage;

/**
 * The state of the Deploy Controller. Each value is known by its name.
 */
public enum DCState {

	WORKING("WORKING"),
	RESTARTING("RESTARTING");

	private final String name;

	private DCState(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
