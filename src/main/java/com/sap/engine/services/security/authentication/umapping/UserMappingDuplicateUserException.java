package com.sap.engine.services.security.authentication.umapping;

/**
 * Signals that there are duplicate (more than one) users according to the
 * specified combination of search attributes.
 */
public class UserMappingDuplicateUserException extends UserMappingException {

	/** The <code>serialVersionUID</code> variable. */
	private static final long	serialVersionUID	= 1L;
	
	/**
	 * Thrown when a search yields more than one valid user account; the message names the search
	 * attributes.
	 */
	public UserMappingDuplicateUserException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Keeps the underlying cause so that callers can inspect the original failure.
	 */
	public UserMappingDuplicateUserException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
}
