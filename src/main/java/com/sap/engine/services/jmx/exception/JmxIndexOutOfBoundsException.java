package com.sap.engine.services.jmx.exception;

/**
 * Thrown by the service's byte array stream when an offset or length lies outside the buffer.
 */
public class JmxIndexOutOfBoundsException extends IndexOutOfBoundsException {

	public JmxIndexOutOfBoundsException() {
		super();
	}
}
