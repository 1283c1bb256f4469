package com.sap.engine.services.dc.api.explorer;

import com.sap.engine.services.dc.api.APIException;
import com.sap.tc.logging.Location;

/**
 * Exploring the deployment repository failed.
 */
public class RepositoryExplorerException extends APIException {

	private static final long serialVersionUID = 1L;

	public RepositoryExplorerException(Location location, String key, Object[] parameters) {
		super(location, key, parameters);
	}

	public RepositoryExplorerException(Location location, String key, Object[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
	}
}
