package com.sap.engine.services.jmx.exception;

import java.util.Arrays;

/**
 * Thrown when the JMX service's frame or a connector is used while it is not started (jmx_14xx
 * keys; jmx_1401 names the class and the missing member). The message is the resource key of the
 * jmx_ messages, followed by its arguments.
 */
public class JmxIllegalStateException extends IllegalStateException {

	public JmxIllegalStateException(String resourceId, Object[] args, Throwable cause) {
		super(resourceId + (args == null ? "" : " " + Arrays.asList(args)));
		if (cause != null) {
			initCause(cause);
		}
	}

	public JmxIllegalStateException(String resourceId, Object[] args) {
		this(resourceId, args, null);
	}

	public JmxIllegalStateException(String resourceId) {
		this(resourceId, null, null);
	}
}
