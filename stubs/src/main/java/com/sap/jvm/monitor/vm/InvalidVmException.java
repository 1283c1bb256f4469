/*
 * Stand-in for the extension API of the vendor JVM that the server was built for (VM monitoring,
 * VM option and class loader information). On a standard JVM these extensions are not there; the
 * stand-in says so through Capabilities and does the plain part of the work with the standard
 * management API.
 */
package com.sap.jvm.monitor.vm;

/** The VM cannot carry out a monitoring request. */
public class InvalidVmException extends Exception {

	public InvalidVmException(String message) {
		super(message);
	}
}
