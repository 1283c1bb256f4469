/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.services.sal.url.api;

/** A URL of a deployed part cannot be built. */
public class WDURLException extends Exception {

	public WDURLException(String message) {
		super(message);
	}
}
