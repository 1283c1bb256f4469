package com.sap.engine.interfaces.messaging.api.version;

/**
 *   Represents exception that might occur while accessing a message version from persistence store.
 */
public class VersionAlreadyLockedException extends VersionAccessException {

	/**
	 * Subclass of VersionAccessException, so catching the parent type also catches a lock
	 * conflict.
	 */
	public VersionAlreadyLockedException(String message) {
		super(message);
	}

	/*===========================================================
		Serializable
	 ===========================================================*/
	private static final long serialVersionUID = 42L;
}
