package com.sap.engine.services.dc.cm.lock;

/**
 * The Deploy Controller's lock is held already.
 */
public class DCAlreadyLockedException extends DCLockException {

	private static final long serialVersionUID = -3407716386440209346L;

	public DCAlreadyLockedException(String message) {
		super(message);
	}

	public DCAlreadyLockedException(String message, Throwable cause) {
		super(message, cause);
	}
}
