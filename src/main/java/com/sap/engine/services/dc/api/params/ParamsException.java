/*
 * Signals a failure in parameter processing by passing a logging location, a message key and its
 * arguments, with or without a cause, straight to APIException.
 */
package com.sap.engine.services.dc.api.params;

import com.sap.engine.services.dc.api.APIException;
import com.sap.tc.logging.Location;

public class ParamsException extends APIException {

	public ParamsException(Location location, String key, String[] parameters) {
		super(location, key, parameters);
	}

	public ParamsException(Location location, String key, String[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
	}

}
