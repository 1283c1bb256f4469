/*
 * Marker subtype for locations of composite batch items; it declares no members of its own.
 */
package com.sap.engine.services.dc.cm.deploy.storage;

public interface CompositeDeploymentItemLocation extends
		DeploymentBatchItemLocation {

}
