package com.sap.engine.services.dc.api.params;

import com.sap.tc.logging.Location;

/**
 * A parameter of that name is already stored.
 */
public class ParamAlreadyExistsException extends ParamsException {

	private static final long serialVersionUID = 1L;

	public ParamAlreadyExistsException(Location location, String key, String[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
	}
}
