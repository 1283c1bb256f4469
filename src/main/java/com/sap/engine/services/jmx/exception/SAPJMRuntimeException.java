package com.sap.engine.services.jmx.exception;

import java.util.Arrays;

/**
 * Base of the JMX service's runtime exceptions that cross the MBean server (jmx_11xx, jmx_12xx
 * keys). The message is the resource key of the jmx_ messages, followed by its arguments.
 */
public class SAPJMRuntimeException extends javax.management.JMRuntimeException {

	public SAPJMRuntimeException(String resourceId, Object[] args, Throwable cause) {
		super(resourceId + (args == null ? "" : " " + Arrays.asList(args)));
		if (cause != null) {
			initCause(cause);
		}
	}

	public SAPJMRuntimeException(String resourceId, Throwable cause) {
		this(resourceId, null, cause);
	}

	public SAPJMRuntimeException(String resourceId, Object[] args) {
		this(resourceId, args, null);
	}

	public SAPJMRuntimeException(String resourceId) {
		this(resourceId, null, null);
	}
}
