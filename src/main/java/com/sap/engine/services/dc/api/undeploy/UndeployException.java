package com.sap.engine.services.dc.api.undeploy;

import com.sap.engine.services.dc.api.APIException;
import com.sap.tc.logging.Location;

/**
 * An undeployment failed. It carries the items of the undeployment; the items in the order the
 * deploy controller sorted them are not kept.
 */
public class UndeployException extends APIException {

	private static final long serialVersionUID = 1L;

	private final UndeployItem[] undeployItems;

	public UndeployException(UndeployItem[] orderedUndeployItems, UndeployItem[] undeployItems,
			Location location, String key, Object[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
		this.undeployItems = undeployItems;
	}

	public UndeployItem[] getUndeployItems() {
		return this.undeployItems;
	}
}
