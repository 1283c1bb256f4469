/*
 * Ties a stored location string to its deployment data, which can be set after the location is
 * created.
 */
package com.sap.engine.services.dc.cm.deploy.storage;

import com.sap.engine.services.dc.cm.deploy.DeploymentData;

public interface DeploymentDataLocation {

	String getLocation();
	DeploymentData getDeploymentData();
	void setDeploymentData(final DeploymentData deploymentData);
}
