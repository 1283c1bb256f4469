package com.sap.engine.interfaces.messaging.api.lock;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 *   Represents exception that might occur while reading or releasing the locks of the
 *   messaging system.
 */
public class LockAccessException extends MessagingException {

	public LockAccessException(String message) {
		super(message);
	}

	public LockAccessException(String message, Exception e) {
		super(message, e);
	}

	/*===========================================================
		Serializable
	 ===========================================================*/
	private static final long serialVersionUID = 42L;
}
