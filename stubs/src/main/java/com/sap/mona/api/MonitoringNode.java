/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** A node of the agent's monitoring tree. */
public abstract class MonitoringNode {

	private final String name;

	protected MonitoringNode(String name) {
		this.name = name;
	}

	/** The node's (possibly abbreviated) name. */
	public String getName() {
		return name;
	}
}
