package com.sap.engine.services.dc.api.selfcheck;

import com.sap.engine.services.dc.api.APIException;
import com.sap.tc.logging.Location;

/**
 * A self check of the deploy controller could not be carried out.
 */
public class SelfCheckerException extends APIException {

	private static final long serialVersionUID = 1L;

	public SelfCheckerException(Location location, String key, Object[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
	}
}
