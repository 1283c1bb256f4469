/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** An attribute holding a text. */
public class TextAttribute extends MonitoringNode {

	protected TextAttribute(String name) {
		super(name);
	}

	/** Tells the agent the attribute is still current. */
	public void update() throws JMonException {
		throw MonitoringAgent.notConnected();
	}
}
