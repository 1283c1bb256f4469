/*
 * Argument-check failure built on SAPIllegalArgumentException, with its message looked up by
 * resource id through JmxResourceAccessor. Callers choose one of the public id constants and
 * supply an argument array when the text needs values. Every shorter constructor reaches the
 * three-argument one, with null filled in for whatever it lacks.
 */
package com.sap.engine.services.jmx.exception;

import com.sap.exception.standard.SAPIllegalArgumentException;

public class JmxIllegalArgumentException extends SAPIllegalArgumentException {

	/**
	 * Ids use the jmx_13xx range, separate from the ranges used by the runtime, I/O, startup and
	 * unsupported-operation exceptions in this package, because they all resolve against the same
	 * bundle.
	 */
	public static final String INVOCATION_OF_METHOD_$1_USING_REQUEST_MESSAGE_NOT_SUPPORTED = "jmx_1301";
	public static final String CONNECTOR_ADDRESS_$1_INVALID_MUST_START_WITH_$2 = "jmx_1302";
	public static final String CONNECTOR_ADDRESS_NULL = "jmx_1303";
	public static final String CLUSTER_NODE_ID_$1_MUST_BE_NUMBER = "jmx_1304";
	public static final String INVALID_SYNCHRONOUS_REQUEST_TYPE_$1_MESSAGE_$2 = "jmx_1305";
	public static final String INVALID_ASYNCHRONOUS_REQUEST_TYPE_$1_MESSAGE_$2 = "jmx_1306";
	public static final String INVALID_REQUEST_TYPE_$1 = "jmx_1307";
	public static final String MONITOR_NAME_NULL = "jmx_1308";
	public static final String PARAMETER_$1_VALUE_$2_BUT_DOES_NOT_CONTAIN_KEY_$3 = "jmx_1309";
	public static final String PARAMETER_$1_VALUE_$2_ILLEGAL_MONITOR_NAME_MUST_NOT_CONTAIN_CHAR_$3 = "jmx_1310";
	public static final String MONITOR_TYPE_NULL = "jmx_1311";
	public static final String LISTENER_NULL = "jmx_1312";
	public static final String MBEANSERVERNOTIFICATION_EXPECTED_TYPE_$1 = "jmx_1313";
	public static final String INVALID_SOURCE_TYPE_$1 = "jmx_1314";
	public static final String INVALID_MESSAGE_TYPE_$1 = "jmx_1315";
	public static final String INVALID_SERIALIZATION_METHOD_$1 = "jmx_1316";
	public static final String BYTE_ARRAY_NULL = "jmx_1317";	

	/**
	 * The only constructor that calls the superclass; it attaches the shared accessor so that
	 * every variant resolves its id against the same bundle.
	 */
	public JmxIllegalArgumentException(String resourceId, Object[] args, Throwable cause) {
		super(JmxResourceAccessor.getInstance(), resourceId, args, cause);
	}

	public JmxIllegalArgumentException(String resourceId, Throwable cause) {
		this(resourceId, null, cause);
	}

	public JmxIllegalArgumentException(String resourceId, Object[] args) {
		this(resourceId, args, null);
	}
	
	public JmxIllegalArgumentException(String resourceId) {
		this(resourceId, null, null);
	}
}
