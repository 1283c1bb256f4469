/*
 * Base I/O exception for this package, which resolves its message through JmxResourceAccessor from
 * a resource id and optional arguments. The connector, end-of-stream and stream-corrupted
 * exceptions all extend it.
 */
package com.sap.engine.services.jmx.exception;

import com.sap.exception.io.SAPIOException;

public class JmxIOException extends SAPIOException {

	public static final String UNABLE_TO_SERIALIZE_MBEANSERVERNOTIFICATION_$1 = "jmx_2401";
	public static final String UNABLE_TO_DESERIALIZE_MBEANSERVERNOTIFICATION = "jmx_2402";

	/**
	 * The only constructor without a resource id or accessor; it passes just the cause on to
	 * SAPIOException.
	 */
	public JmxIOException(Throwable cause) {
		super(cause);
	}

	public JmxIOException(String resourceId, Object[] args, Throwable cause) {
		super(JmxResourceAccessor.getInstance(), resourceId, args, cause);
	}

	public JmxIOException(String resourceId, Throwable cause) {
		this(resourceId, null, cause);
	}

	public JmxIOException(String resourceId, Object[] args) {
		this(resourceId, args, null);
	}

	public JmxIOException(String resourceId) {
		this(resourceId, null, null);
	}

}
