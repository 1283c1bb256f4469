package com.sap.engine.interfaces.messaging.api.message;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 *   Represents exception that might occur while reading, changing or deleting messages through
 *   the message access.
 */
public class MessageAccessException extends MessagingException {

	public MessageAccessException(String message) {
		super(message);
	}

	/**
	 * Wraps a lower-level failure so it is still reported as a message access problem.
	 */
	public MessageAccessException(Exception e) {
		super(e);
	}

	public MessageAccessException(String message, Exception e) {
		super(message, e);
	}

	/*===========================================================
		Serializable
	 ===========================================================*/
	private static final long serialVersionUID = 42L;
}
