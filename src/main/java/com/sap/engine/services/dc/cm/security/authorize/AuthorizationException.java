package com.sap.engine.services.dc.cm.security.authorize;

import com.sap.engine.services.dc.cm.CMException;

/**
 * The caller is not allowed the operation of the component manager it asked for.
 */
public class AuthorizationException extends CMException {

	private static final long serialVersionUID = 1L;

	public AuthorizationException(String message) {
		super(message);
	}

	public AuthorizationException(String message, Throwable cause) {
		super(message, cause);
	}
}
