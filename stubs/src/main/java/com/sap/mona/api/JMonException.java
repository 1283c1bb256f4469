/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** A request to the monitoring agent failed. */
public class JMonException extends Exception {

	private final int errorCode;

	public JMonException(String message) {
		this(message, 0);
	}

	public JMonException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	/** The agent's error code (300: invalid node name). */
	public int getErrorCode() {
		return errorCode;
	}
}
