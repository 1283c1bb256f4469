package com.sap.engine.library.monitor.mapping.ccms;

import com.sap.tc.logging.Location;

/**
 * Reports the CCMS connector's own problems: an agent segment that is full, node names the agent
 * refuses, nodes that exist with another type.
 */
class Selfmonitoring {

	private static final Location LOCATION = Location.getLocation(Selfmonitoring.class);

	private final RuntimeParameters params;

	Selfmonitoring(RuntimeParameters params) {
		this.params = params;
	}

	void reportOutOfMemory(String message) {
		report("Out of memory", message);
	}

	void reportInvalidUniqueName(String message) {
		report("Invalid name", message);
	}

	void reportIncompatibility(String message) {
		report("Incompatibility", message);
	}

	private void report(String problem, String message) {
		LOCATION.errorT(params.getSid() + " " + params.getJ2eeInstanceNumber() + " node "
				+ params.getJ2eeNodeNumber() + ": " + problem + ": " + message);
	}
}
