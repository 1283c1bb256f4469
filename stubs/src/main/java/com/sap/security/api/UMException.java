/*
 * Stand-in for the user management of the sign-in service (not rebuilt): its failure.
 */
package com.sap.security.api;

/** The user management could not answer a request. */
public class UMException extends Exception {

	public UMException(String message) {
		super(message);
	}
}
