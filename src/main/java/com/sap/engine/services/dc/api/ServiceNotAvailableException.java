package com.sap.engine.services.dc.api;

import com.sap.tc.logging.Location;

/**
 * The deploy controller is reachable but not in working state.
 */
public class ServiceNotAvailableException extends APIException {

	private static final long serialVersionUID = 1L;

	public ServiceNotAvailableException(Location location, String key, Object[] parameters) {
		super(location, key, parameters);
	}

	public ServiceNotAvailableException(Location location, String key, Object[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
	}
}
