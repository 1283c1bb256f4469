package com.sap.engine.services.dc.api;

import com.sap.tc.logging.Location;

/**
 * The deploy controller refused the user of the connection.
 */
public class AuthenticationException extends APIException {

	private static final long serialVersionUID = 1L;

	public AuthenticationException(Location location, String key, Object[] parameters) {
		super(location, key, parameters);
	}

	public AuthenticationException(Location location, String key, Object[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
	}
}
