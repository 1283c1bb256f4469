package com.sap.engine.services.dc.api.validate;

import com.sap.engine.services.dc.api.APIException;
import com.sap.tc.logging.Location;

/**
 * A validation could not be carried out.
 */
public class ValidateException extends APIException {

	private static final long serialVersionUID = 1L;

	public ValidateException(Location location, String key, Object[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
	}
}
