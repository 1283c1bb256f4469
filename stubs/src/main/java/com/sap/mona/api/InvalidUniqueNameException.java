/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** A node name or configuration group is not valid. */
public class InvalidUniqueNameException extends JMonException {

	public InvalidUniqueNameException(String message) {
		super(message);
	}
}
