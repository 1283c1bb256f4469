package com.sap.engine.lib.util;

/**
 * Thrown by an operation that the implementation does not offer.
 */
public class NotSupportedException extends RuntimeException {

	static final long serialVersionUID = 1L;

	public NotSupportedException() {
		super();
	}

	public NotSupportedException(String message) {
		super(message);
	}
}
