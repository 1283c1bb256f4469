package com.sap.engine.services.dc.api;

import com.sap.tc.logging.Location;

/**
 * The deploy controller could not be reached, or the connection to it failed.
 */
public class ConnectionException extends APIException {

	private static final long serialVersionUID = 1L;

	public ConnectionException(Location location, String key, Object[] parameters) {
		super(location, key, parameters);
	}

	public ConnectionException(Location location, String key, Object[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
	}
}
