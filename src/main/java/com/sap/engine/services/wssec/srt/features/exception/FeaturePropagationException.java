package com.sap.engine.services.wssec.srt.features.exception;

import com.sap.security.core.server.util0.IDException;
import com.sap.security.core.server.util0.IDMessage;

/**
 *  This exception indicates a problem with converting the build-time
 * configuration values into run time. If such a problem occurs, the
 * identifier for generated exception is the ID0076.
 */
public class FeaturePropagationException extends IDException {
	/**
	 * @param message
	 * @param cause
	 */
	public FeaturePropagationException(IDMessage message, Throwable cause) {
		// Callers of modifyBindingData and modifyInterfaceData only ever receive this type,
		// because other exceptions are wrapped in it.
		super(message, cause);
	}
}
