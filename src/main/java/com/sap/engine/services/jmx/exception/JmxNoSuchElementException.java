package com.sap.engine.services.jmx.exception;

/**
 * Thrown by the service's iterators when no element is left (jmx_15xx keys). The message is the
 * resource key of the jmx_ messages.
 */
public class JmxNoSuchElementException extends java.util.NoSuchElementException {

	public JmxNoSuchElementException(String resourceId) {
		super(resourceId);
	}
}
