/*
 * A security exception for a rejected user.
 */
package com.sap.engine.lib.security;

public class IllegalUserException extends SecurityException {
	public IllegalUserException(String s) {
		super(s);
	}
	public IllegalUserException(String msg, Throwable t) {
		// Keeps only t's message: "denied" with "timeout" gives "denied timeout".
		super(msg + " " + t.getMessage());
	}
}
