/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** A status attribute whose reports form a line of messages. */
public class StatusLineAttribute extends StatusAttribute {

	protected StatusLineAttribute(String name) {
		super(name);
	}

	/** Reports a status. */
	public void report(AlertValue value, String text) throws JMonException {
		throw MonitoringAgent.notConnected();
	}
}
