/*
 * Checked exception that ExternalResolver.resolveExternalLink throws when a reference cannot or
 * should not be exported to the requester.
 */
package com.sap.engine.frame.core.configuration.external;

public class ResolverException extends Exception {

	public ResolverException() {
		super();
	}

	public ResolverException(final String message) {
		super(message);
	}

	public ResolverException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public ResolverException(final Throwable cause) {
		super(cause);
	}

}
