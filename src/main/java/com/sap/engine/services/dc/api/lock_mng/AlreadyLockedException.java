package com.sap.engine.services.dc.api.lock_mng;

import com.sap.engine.services.dc.api.APIException;
import com.sap.tc.logging.Location;

/**
 * Another operation of the deploy controller holds its lock.
 */
public class AlreadyLockedException extends APIException {

	private static final long serialVersionUID = 1L;

	public AlreadyLockedException(Location location, String key, Object[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
	}
}
