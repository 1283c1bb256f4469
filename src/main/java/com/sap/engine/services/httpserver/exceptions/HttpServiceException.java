/*
 * Service-level exception whose message is a localizable text built from a key through
 * HttpResourceAccessor's resource accessor; both constructors set the same log category, location
 * and the fixed value 500, and serialization substitutes a plain ServiceException holding the
 * printed stack trace.
 */
package com.sap.engine.services.httpserver.exceptions;

import com.sap.engine.frame.ServiceException;

public class HttpServiceException extends ServiceException {
	/**
	 * Keys passed as msg to the constructors, which format them through the resource accessor.
	 */
	public static String CANNOT_START_HTTP_SERVICE_ON_DISPATCHER = "http_0036";
	public static String UNABLE_TO_INIT_THE_DEFAULT_HTTP_HOST_CANNOT_START_HTTP_SERVICE_ON_SERVER = "http_0037";
	public static String CONFIGURATION_MANAGER_IS_NOT_AVAILABLE = "http_0052";

	public HttpServiceException(String msg) {
		super(new com.sap.localization.LocalizableTextFormatter(HttpResourceAccessor.getResourceAccessor(),
				msg));
		super.setLogSettings(HttpResourceAccessor.category,
				500, HttpResourceAccessor.location);
	}

	public HttpServiceException(String msg, Throwable linkedException) {
		super(new com.sap.localization.LocalizableTextFormatter(HttpResourceAccessor.getResourceAccessor(),
				msg), linkedException);
		super.setLogSettings(HttpResourceAccessor.category,
				500, HttpResourceAccessor.location);
	}

	/**
	 * Java serialization calls this, so a receiver gets a ServiceException and the chained cause
	 * survives only as text inside the message.
	 */
	private Object writeReplace() {
		// Serialize as a plain ServiceException carrying the stack trace as
		// its message.
		java.io.StringWriter sw = new java.io.StringWriter();
		printStackTrace(new java.io.PrintWriter(sw, true));
		return new ServiceException(sw.toString());
	}
}
