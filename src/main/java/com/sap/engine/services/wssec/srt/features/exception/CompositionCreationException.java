/*
 * Wraps an IDMessage and its underlying cause into a checked failure raised while building a
 * feature composition.
 */
package com.sap.engine.services.wssec.srt.features.exception;

import com.sap.security.core.server.util0.IDException;
import com.sap.security.core.server.util0.IDMessage;

public class CompositionCreationException extends IDException {
	/**
	 * @param msg
	 * @param cause
	 */
	public CompositionCreationException(IDMessage msg, Throwable cause) {
		super(msg, cause);
	}

}
