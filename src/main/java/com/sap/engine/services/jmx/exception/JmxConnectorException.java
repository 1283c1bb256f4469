/*
 * Reports connector failures as an I/O exception whose text is looked up by resource id rather
 * than given as a literal. Each public constant is one of these ids. A caller picks one and may
 * add an argument array and a cause. Every constructor funnels into the three-argument one, which
 * hands all three to JmxIOException, where the package's JmxResourceAccessor is attached.
 */
package com.sap.engine.services.jmx.exception;

public class JmxConnectorException extends JmxIOException {

	/**
	 * Ids here stay in the jmx_22xx range, while JmxIOException defines its own in jmx_24xx. Both
	 * sets resolve through the same accessor and this class inherits the other's constants, so
	 * reusing an id across classes would yield the wrong text.
	 */
	public static final String UNABLE_TO_SERIALIZE_MESSAGE_$1 = "jmx_2201";
	public static final String UNABLE_TO_DESERIALIZE_HEADER_MESSAGE_$1 = "jmx_2202";
	public static final String UNABLE_TO_CREATE_OBJECT_INPUT_STREAM = "jmx_2203";
	public static final String UNABLE_TO_CREATE_OBJECT_OUTPUT_STREAM = "jmx_2204";
	public static final String UNSUPPORTED_CONNECTOR_TYPE_$1_FOR_GIVEN_ADDRESS_$2 = "jmx_2205";
	public static final String UNABLE_TO_CREATE_CONNECTOR_JMX_NOT_STARTED = "jmx_2206";
	public static final String RUNTIME_EXCEPTION_IN_CONNECTOR_OCCURRED = "jmx_2207";
	public static final String SENDING_SYNC_BROADCAST_MESSAGE_FAILED_GROUP_$1_NODETYPE_$2_TOUT_$3_MSG_$4 = "jmx_2208";
	public static final String RECEIVING_BROADCAST_ANSWER_FAILED_NODE_$1_TOUT_$2_MSG_$3 = "jmx_2209";
	public static final String SENDING_ASYNC_BROADCAST_MESSAGE_FAILED_GROUP_$1_NODETYPE_$2_MSG_$3 = "jmx_2210";
	public static final String SENDING_SYNC_MESSAGE_FAILED_NODE_$1_MSG_$2 = "jmx_2211";
	public static final String SENDING_ASYNC_MESSAGE_FAILED_NODE_$1_MSG_$2 = "jmx_2212";
	public static final String UNABLE_TO_CREATE_CONNECTOR_FOR_NODE_$1 = "jmx_2213";
	public static final String UNABLE_TO_DESERIALIZE_REQUEST_PARAMETERS_MESSAGE_$1 = "jmx_2214";
	public static final String UNABLE_TO_SERIALIZE_RESPONSE_MESSAGE_$1 = "jmx_2215";
	public static final String UNABLE_TO_DESERIALIZE_MESSAGE_VERSION_$1_CURRENT_VERSION_$2 = "jmx_2216";
	public static final String UNABLE_TO_DESERIALIZE_RESPONSE_MESSAGE_$1 = "jmx_2217";
	public static final String UNEXPECTED_REMOTE_MBEANSERVER_EXCEPTION_TYPE_$1_RECEIVED_MESSAGE_$2 = "jmx_2218";
	public static final String UNEXPECTED_EXCEPTION_TYPE_$1_RECEIVED_MESSAGE_$2 = "jmx_2219";
	public static final String RETURN_TYPE_$1_EXPECTED_RECEIVED_TYPE_$2_MESSAGE_$3 = "jmx_2220";
	public static final String UNABLE_TO_CONNECT_TO_SERVER = "jmx_2221";
	public static final String UNABLE_TO_DESERIALIZE_REQUEST_HEADER_INVALID_TYPE_$1_MESSAGE_$2 = "jmx_2222";
	public static final String UNABLE_TO_RESOLVE_P4_REMOTE_OBJECT_STUBS_$1 = "jmx_2224";
	public static final String UNABLE_TO_UPDATE_MESSAGE_$1 = "jmx_2225";
	public static final String UNABLE_TO_SERIALIZE_THREAD_CONTEXT_MESSAGE_$1 = "jmx_2226";
	public static final String UNABLE_TO_CREATE_MESSAGE_FROM_BYTE_ARRAY = "jmx_2227";
	public static final String UNABLE_TO_RESTORE_THREAD_CONTEXT_MESSAGE_$1 = "jmx_2228";	
	public static final String UNABLE_TO_DETECT_CLIENT_CLASSLOADER = "jmx_2229";
	public static final String UNABLE_TO_RESOLVE_P4_CLASS_WRAPPER = "jmx_2230";
	public static final String UNABLE_TO_RESOLVE_CLASS_WRAPPER = "jmx_2232";
        public static final String REQUEST_TO_DEBUG_NODE_$1_REJECTED = "jmx_2233";
	public static final String REQUEST_TO_$1_REJECTED_CURRENT_NODE_DEBUG = "jmx_2234";

	/**
	 * This is the single place where the id, the arguments and the cause reach the superclass. The
	 * shorter constructors below fill in null for the parts they lack, so a change to how this
	 * exception is built only needs to happen here.
	 */
	public JmxConnectorException(String resourceId, Object[] args, Throwable cause) {
		super(resourceId, args, cause);
	}

	public JmxConnectorException(String resourceId, Throwable cause) {
		// No arguments are passed, so use this for ids whose text needs no values filled in.
		this(resourceId, null, cause);
	}

	public JmxConnectorException(String resourceId, Object[] args) {
		// Leaves the cause null, so only the id and the argument array describe the failure.
		this(resourceId, args, null);
	}

	public JmxConnectorException(String resourceId) {
		this(resourceId, null, null);
	}	
}
