/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** A message of the agent's message catalogue. */
public class T100Message {

	/** The message nodes get without a description of their own. */
	public static XMIMessage getDefaultMessage() {
		return new XMIMessage("", "");
	}
}
