/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** An auto-reaction method, by name. */
public class AutoReactionMethod {

	private final String name;

	public AutoReactionMethod(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
