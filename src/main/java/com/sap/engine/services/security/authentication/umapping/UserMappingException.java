package com.sap.engine.services.security.authentication.umapping;

/**
 * Signals that the user mapping could not map the given search attributes to exactly one user
 * account; its subclasses tell why (no such user, more than one, a failed lookup).
 */
public class UserMappingException extends Exception {

	/** The <code>serialVersionUID</code> variable. */
	private static final long	serialVersionUID	= 1L;

	public UserMappingException(String detailMessage) {
		super(detailMessage);
	}

	public UserMappingException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
}
