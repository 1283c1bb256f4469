package com.sap.engine.services.dc.api.deploy;

import com.sap.engine.services.dc.api.APIException;
import com.sap.tc.logging.Location;

/**
 * An archive could not be uploaded to the server.
 */
public class TransportException extends APIException {

	private static final long serialVersionUID = 1L;

	public TransportException(Location location, String key, Object[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
	}
}
