/*
 * Unchecked exception keyed by the jmx_11xx resource ids declared here. Unlike most of its
 * siblings, each constructor calls the matching SAPJMRuntimeException constructor directly instead
 * of chaining to one of its own, so any shared setup would have to be added to all four.
 */
package com.sap.engine.services.jmx.exception;

public class JmxImplementationException extends SAPJMRuntimeException {

	public final static String UNEXPECTED_EXCEPTION_OCURRED = "jmx_1101";
	public final static String MBEANS_ARE_NEVER_ADDED_TO_CLIENT_SIDE_LISTENER_REGISTRY = "jmx_1102";
	public final static String REQUEST_HEADER_NOT_READ = "jmx_1103";
	public final static String OBJECT_NAME_EXPECTED_IN_REQUEST_PARAMETER_MESSAGE_$1 = "jmx_1104";

	public JmxImplementationException(String resurceId, Object[] args, Throwable cause) {
		super(resurceId, args, cause);
	}

	public JmxImplementationException(String resurceId, Throwable cause) {
		super(resurceId, cause);
	}

	public JmxImplementationException(String resurceId, Object[] args) {
		super(resurceId, args);
	}

	public JmxImplementationException(String resurceId) {
		super(resurceId);
	}
}
