/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 */
package com.sap.tc.webdynpro.services.sal.um.api;

/** The user of the current request cannot be found. */
public class WDUMException extends Exception {

	public WDUMException(String message) {
		super(message);
	}
}
