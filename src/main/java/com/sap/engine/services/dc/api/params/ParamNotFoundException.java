package com.sap.engine.services.dc.api.params;

import com.sap.tc.logging.Location;

/**
 * No parameter of that name is stored.
 */
public class ParamNotFoundException extends ParamsException {

	private static final long serialVersionUID = 1L;

	public ParamNotFoundException(Location location, String key, String[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
	}
}
