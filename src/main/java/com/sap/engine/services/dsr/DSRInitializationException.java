/*
 * Exception for DSR initialization failures. Each constructor passes its text, cause, message id
 * or arguments unchanged to the matching DSRException constructor.
 */
package com.sap.engine.services.dsr;

public class DSRInitializationException extends DSRException {

	public DSRInitializationException(String s) {
		super(s);
	}

	public DSRInitializationException(Throwable rootCause) {
		super(rootCause);
	}

	public DSRInitializationException(String s, Throwable throwable) {
		super(s, throwable);
	}

	public DSRInitializationException(int messageId) {
		super(messageId);
	}

	public DSRInitializationException(int messageId, Object argument) {
		super(messageId, argument);
	}

	public DSRInitializationException(int messageId, Object[] arguments, Throwable throwable) {
		super(messageId, arguments, throwable);
	}

}
