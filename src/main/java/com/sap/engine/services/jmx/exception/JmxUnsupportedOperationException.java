/*
 * Unsupported-operation exception that uses the jmx_16xx ids and JmxResourceAccessor. Every
 * shorter constructor chains to the three-argument one, filling in null for what it lacks. That
 * constructor is the only call into SAPUnsupportedOperationException, so the accessor is attached
 * in just one place.
 */
package com.sap.engine.services.jmx.exception;

import com.sap.exception.standard.SAPUnsupportedOperationException;

public class JmxUnsupportedOperationException extends SAPUnsupportedOperationException {

	public static final String ITERATOR_DOES_NOT_SUPPORT_REMOVE = "jmx_1601";
	public static final String CLASS_$1_DOES_NOT_SUPPORT_OPERATION_$2 = "jmx_1602";

	public JmxUnsupportedOperationException(String resourceId, Object[] args,
			Throwable cause) {
		super(JmxResourceAccessor.getInstance(), resourceId, args, cause);
	}

	public JmxUnsupportedOperationException(String resourceId, Throwable cause) {
		this(resourceId, null, cause);
	}

	public JmxUnsupportedOperationException(String resourceId, Object[] args) {
		this(resourceId, args, null);
	}

	public JmxUnsupportedOperationException(String resourceId) {
		this(resourceId, null, null);
	}
}
