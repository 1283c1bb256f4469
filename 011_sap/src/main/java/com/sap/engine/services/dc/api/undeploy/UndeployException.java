package com.sap.engine.services.dc.api.undeploy;

import com.sap.engine.services.dc.api.APIException;
import com.sap.tc.logging.Location;

/**
 * An undeployment failed. It carries the items of the undeployment and the items in the order the
 * deploy controller sorted them (either <code>null</code> when it did not get so far).
 */
public class UndeployException extends APIException {

	private static final long serialVersionUID = 1L;

	private final UndeployItem[] orderedUndeployItems;

	private final UndeployItem[] undeployItems;

	public UndeployException(UndeployItem[] orderedUndeployItems, UndeployItem[] undeployItems,
			Location location, String key, Object[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
		this.orderedUndeployItems = orderedUndeployItems;
		this.undeployItems = undeployItems;
	}

	public UndeployItem[] getUndeployItems() {
		return this.undeployItems;
	}

	public UndeployItem[] getOrderedUndeployItems() {
		return this.orderedUndeployItems;
	}
}
