package com.sap.engine.services.security.authentication.umapping;

/**
 * Signals a failed attempt to retrieve a {@link com.sap.security.api.IUserAccount}.
 */
public class UserMappingFailedException extends UserMappingException {

	/** The <code>serialVersionUID</code> variable. */
	private static final long	serialVersionUID	= 1L;

	/**
	 * Used when the lookup itself fails, as distinct from finding no user or several users.
	 */
	public UserMappingFailedException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Wraps the user management exception that caused the failure.
	 */
	public UserMappingFailedException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}


}
