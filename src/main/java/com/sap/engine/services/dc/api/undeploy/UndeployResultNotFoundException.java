package com.sap.engine.services.dc.api.undeploy;

import com.sap.tc.logging.Location;

/**
 * The deploy controller has no result for the undeployment asked for (yet).
 */
public class UndeployResultNotFoundException extends UndeployException {

	private static final long serialVersionUID = 1L;

	public UndeployResultNotFoundException(UndeployItem[] undeployItems, Location location, String key,
			Object[] parameters, Throwable cause) {
		super(null, undeployItems, location, key, parameters, cause);
	}
}
