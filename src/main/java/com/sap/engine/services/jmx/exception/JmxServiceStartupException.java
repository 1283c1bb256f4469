/*
 * Startup failure of the JMX service, raised as the framework's ServiceException. The message is
 * not stored as a string. Instead, a LocalizableTextFormatter is built from JmxResourceAccessor,
 * the jmx_20xx id and the argument array, then handed with the cause to the superclass. Each
 * shorter constructor reaches that path with null for whatever it lacks.
 */
package com.sap.engine.services.jmx.exception;

import com.sap.engine.frame.ServiceException;
import com.sap.localization.LocalizableTextFormatter;

public class JmxServiceStartupException extends ServiceException {

	public static final String UNABLE_TO_INITIALIZE_TIMER = "jmx_2001";
	public static final String UNABLE_TO_INITIALIZE_OUTER_INTERCEPTOR_CHAIN = "jmx_2002";
	public static final String UNABLE_TO_INITIALIZE_INNER_INTERCEPTOR_CHAIN = "jmx_2003";
	public static final String UNABLE_TO_READ_SERVICE_PROPERTIES = "jmx_2004";
	public static final String UNABLE_TO_REGISTER_MBEAN = "jmx_2005";
	public static final String UNABLE_TO_REGISTER_CLUSTER_EVENT_LISTENER = "jmx_2006";

	public JmxServiceStartupException(String resurceId, Object[] args, Throwable cause) {
		super(new LocalizableTextFormatter(JmxResourceAccessor.getInstance(), resurceId, args), cause);
	}

	public JmxServiceStartupException(String resourceId, Throwable cause) {
		this(resourceId, null, cause);
	}

	public JmxServiceStartupException(String resurceId, Object[] args) {
		this(resurceId, args, null);
	}

	public JmxServiceStartupException(String resourceId) {
		this(resourceId, null, null);
	}
}
