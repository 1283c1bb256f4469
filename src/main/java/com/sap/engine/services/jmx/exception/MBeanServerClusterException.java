/*
 * Unchecked exception keyed by the jmx_12xx ids declared here. Each constructor forwards straight
 * to the SAPJMRuntimeException constructor with the same parameters and adds nothing of its own.
 */
package com.sap.engine.services.jmx.exception;

public class MBeanServerClusterException extends SAPJMRuntimeException {

	public static final String EXCEPTION_DURING_REMOTE_INVOCATION_TARGET_NODE_$1 = "jmx_1201";
	public static final String EXCEPTION_DURING_REMOTE_INVOCATION_BROADCAST = "jmx_1202";
	public static final String REMOTE_INVOCATION_OF_METHOD_$1_NOT_SUPPORTED_TARGET_NODE_$2 = "jmx_1203";

	public MBeanServerClusterException(String resourceId, Object[] args, Throwable cause) {
		super(resourceId, args, cause);
	}

	public MBeanServerClusterException(String resourceId, Throwable cause) {
		super(resourceId, cause);
	}

	public MBeanServerClusterException(String resourceId, Object[] args) {
		super(resourceId, args);
	}

	public MBeanServerClusterException(String resourceId) {
		super(resourceId);
	}
}
