package com.sap.engine.services.dc.api.undeploy;

import com.sap.tc.logging.Location;

/**
 * The server did not come back within its timeout while an undeployment waited for it.
 */
public class EngineTimeoutException extends UndeployException {

	private static final long serialVersionUID = 1L;

	public EngineTimeoutException(UndeployItem[] undeployItems, Location location, String key, Object[] parameters) {
		super(null, undeployItems, location, key, parameters, null);
	}
}
