package com.sap.engine.services.jmx.exception;

import java.util.Arrays;

/**
 * Thrown by the service's iterators when no element is left (jmx_15xx keys). The message is the resource key of the jmx_ messages, followed by its arguments.
 */
public class JmxNoSuchElementException extends java.util.NoSuchElementException {

	public JmxNoSuchElementException(String resourceId, Object[] args, Throwable cause) {
		super(resourceId + (args == null ? "" : " " + Arrays.asList(args)));
		if (cause != null) {
			initCause(cause);
		}
	}

	public JmxNoSuchElementException(String resourceId, Throwable cause) {
		this(resourceId, null, cause);
	}

	public JmxNoSuchElementException(String resourceId, Object[] args) {
		this(resourceId, args, null);
	}

	public JmxNoSuchElementException(String resourceId) {
		this(resourceId, null, null);
	}
}
