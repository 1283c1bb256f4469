package com.sap.engine.services.wssec.srt.features.exception;

import com.sap.security.core.server.util0.IDException;
import com.sap.security.core.server.util0.IDMessage;

/**
 * This exception is thrown when an error occurs during mapping between abstract features and XML elements.
 */
public class FeatureMappingException extends IDException {
	/**
	 * @param msg
	 * @param cause
	 */
	public FeatureMappingException(IDMessage msg, Throwable cause) {
		// Checked wrapper that pairs an IDMessage with the underlying cause.
		super(msg, cause);
	}
}
