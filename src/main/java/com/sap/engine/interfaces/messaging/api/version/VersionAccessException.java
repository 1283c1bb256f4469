package com.sap.engine.interfaces.messaging.api.version;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 *   Represents exception that might occur while accessing a message version from persistence store.
 */
public class VersionAccessException extends MessagingException {

	/**
	 * All constructors pass straight to MessagingException, so callers may catch either type.
	 */
	public VersionAccessException(String message) {
		super(message);
	}

	/**
	 * Wraps a lower-level failure so it is still reported as a version access problem.
	 */
	public VersionAccessException(Exception e) {
		super(e);
	}
	
	public VersionAccessException(String message, Exception e) {
		super(message, e);
	}

	/*===========================================================
		Serializable
	 ===========================================================*/
	private static final long serialVersionUID = 42L;
}
