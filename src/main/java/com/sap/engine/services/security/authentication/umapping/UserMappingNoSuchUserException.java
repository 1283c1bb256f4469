package com.sap.engine.services.security.authentication.umapping;

/**
 * Signals that there was no user that corresponds to the specified combination
 * of search attributes.
 */
public class UserMappingNoSuchUserException extends UserMappingException {

	/** The <code>serialVersionUID</code> variable. */
	private static final long	serialVersionUID	= 1L;

	/**
	 * Thrown when no valid user matches; expired accounts also end up here.
	 */
	public UserMappingNoSuchUserException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Keeps the underlying cause, such as a lookup failure for a missing account.
	 */
	public UserMappingNoSuchUserException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}


}
