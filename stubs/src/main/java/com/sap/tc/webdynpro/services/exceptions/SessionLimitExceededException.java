/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the server side calls.
 */
package com.sap.tc.webdynpro.services.exceptions;

/** No more user sessions may be opened. */
public class SessionLimitExceededException extends Exception {

	public SessionLimitExceededException(String message) {
		super(message);
	}
}
