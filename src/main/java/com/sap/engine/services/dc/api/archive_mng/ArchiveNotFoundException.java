package com.sap.engine.services.dc.api.archive_mng;

import com.sap.engine.services.dc.api.APIException;
import com.sap.tc.logging.Location;

/**
 * The deployment repository holds no archive of that name and vendor.
 */
public class ArchiveNotFoundException extends APIException {

	private static final long serialVersionUID = 1L;

	public ArchiveNotFoundException(Location location, String key, Object[] parameters) {
		super(location, key, parameters);
	}

	public ArchiveNotFoundException(Location location, String key, Object[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
	}
}
