/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** Properties of a node: its configuration group (MTE class) and methods. */
public class MonitoringNodeProperties {

	private final String mteClass;
	private MethodSet methods;

	public MonitoringNodeProperties(String mteClass, MethodSet methods) {
		this.mteClass = mteClass;
		this.methods = methods;
	}

	public MethodSet getMethods() {
		return methods;
	}

	public void setMethods(MethodSet methods) {
		this.methods = methods;
	}
}
