package com.sap.engine.services.jmx.exception;

import java.util.Arrays;

/**
 * Thrown when the caller may not access an MBean (jmx_17xx keys: the user, then the role or
 * reason). The message is the resource key of the jmx_ messages, followed by its arguments.
 */
public class JmxSecurityException extends SecurityException {

	public JmxSecurityException(String resourceId, Object[] args, Throwable cause) {
		super(resourceId + (args == null ? "" : " " + Arrays.asList(args)));
		if (cause != null) {
			initCause(cause);
		}
	}

	public JmxSecurityException(String resourceId, Object[] args) {
		this(resourceId, args, null);
	}

	public JmxSecurityException(String resourceId) {
		this(resourceId, null, null);
	}
}
