package com.sap.engine.services.dc.api.deploy;

import com.sap.engine.services.dc.api.model.Sdu;

/**
 * An archive given to the deploy processor, with the outcome of its deployment.
 */
public interface DeployItem {

	public DeployItemStatus getDeployItemStatus();

	public DeployItemVersionStatus getVersionStatus();

	/**
	 * @return the text that describes the outcome
	 */
	public String getDescription();

	/**
	 * @return the delivery unit that the archive holds
	 */
	public Sdu getSdu();
}
