package com.sap.engine.services.dc.cm.lock;

import com.sap.engine.services.dc.cm.CMException;

/**
 * The Deploy Controller's lock could not be taken or released.
 */
public class DCLockException extends CMException {

	private static final long serialVersionUID = 13829801058417L;

	public DCLockException(String message) {
		super(message);
	}

	public DCLockException(String message, Throwable cause) {
		super(message, cause);
	}
}
