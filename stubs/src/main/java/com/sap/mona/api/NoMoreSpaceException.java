/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** The agent's shared memory segment is full. */
public class NoMoreSpaceException extends JMonException {

	public NoMoreSpaceException(String message) {
		super(message);
	}
}
