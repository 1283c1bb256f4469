/*
 * Wraps a JMException or JMRuntimeException, the only cause types the public constructors accept,
 * under the fixed id jmx_2101 with the node id as its single argument. The one-argument forms pass
 * a null node id, which the private constructor turns into "unknown", so the formatted text always
 * has a value.
 */
package com.sap.engine.services.jmx.exception;

import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

import javax.management.JMException;
import javax.management.JMRuntimeException;

public class RemoteMBeanServerException extends BaseException {
	
	private static final String EXCEPTION_ON_REMOTE_MBEANSERVER_OCCURRED_NODE_$1 = "jmx_2101";

	public RemoteMBeanServerException(JMException cause) {
		// The casts select the private (String, Exception) constructor, which is the common path
		// for both cause types.
		this((String) null, (Exception) cause);
	}

	public RemoteMBeanServerException(JMRuntimeException cause) {
		this((String) null, (Exception) cause);
	}

	private RemoteMBeanServerException(String nodeId, Exception cause) {
		super(new LocalizableTextFormatter(JmxResourceAccessor.getInstance(),
				EXCEPTION_ON_REMOTE_MBEANSERVER_OCCURRED_NODE_$1, new Object[] { (nodeId == null ? "unknown" : nodeId)
		}), cause);
	}

	public RemoteMBeanServerException(String nodeId, JMException cause) {
		this(nodeId, (Exception) cause);
	}

	public RemoteMBeanServerException(String nodeId, JMRuntimeException cause) {
		this(nodeId, (Exception) cause);
	}
}
