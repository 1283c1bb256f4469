/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** Properties of a status attribute: those of an attribute and its alert mode. */
public class StatusProperties extends AttributeNodeProperties {

	private byte alertMode;

	public StatusProperties(String mteClass, MethodSet methods) {
		super(mteClass, methods);
	}

	public void setAlertMode(byte alertMode) {
		this.alertMode = alertMode;
	}
}
