/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** A performance attribute reported as single values. */
public class PerfValueAttribute extends PerformanceAttribute {

	protected PerfValueAttribute(String name) {
		super(name);
	}

	/** Reports a value. */
	public void report(int value) throws JMonException {
		throw MonitoringAgent.notConnected();
	}
}
