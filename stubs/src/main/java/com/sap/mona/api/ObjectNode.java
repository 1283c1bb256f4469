/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** A monitoring object: a node that holds attributes. */
public class ObjectNode extends MonitoringNode {

	protected ObjectNode(String name) {
		super(name);
	}
}
