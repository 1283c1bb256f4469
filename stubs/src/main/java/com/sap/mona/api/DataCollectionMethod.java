/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** A data collection method, by name. */
public class DataCollectionMethod {

	private final String name;

	public DataCollectionMethod(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
