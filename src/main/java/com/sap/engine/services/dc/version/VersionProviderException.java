package com.sap.engine.services.dc.version;

import com.sap.engine.services.dc.util.exception.DCBaseException;

/**
 * The version of the server could not be determined.
 */
public class VersionProviderException extends DCBaseException {

	private static final long serialVersionUID = 13547271308829L;

	public VersionProviderException(String message, Throwable cause) {
		super(message, cause);
	}
}
