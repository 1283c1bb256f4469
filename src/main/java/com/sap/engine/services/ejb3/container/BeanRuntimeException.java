/*
 * Checked exception for bean runtime failures, with the four usual constructors for message and
 * cause.
 */
package com.sap.engine.services.ejb3.container;

public class BeanRuntimeException extends Exception {

	public BeanRuntimeException() {
		super();
	}

	public BeanRuntimeException(String message) {
		super(message);
	}

	public BeanRuntimeException(Throwable cause) {
		super(cause);
	}

	public BeanRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

}
