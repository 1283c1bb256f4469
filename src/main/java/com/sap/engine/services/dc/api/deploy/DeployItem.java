package com.sap.engine.services.dc.api.deploy;

import com.sap.engine.services.dc.api.model.Sdu;

/**
 * An archive to deploy and, after the deployment, its outcome.
 */
public interface DeployItem {

	/**
	 * The component the archive holds.
	 */
	public Sdu getSdu();

	public DeployItemStatus getDeployItemStatus();

	public DeployItemVersionStatus getVersionStatus();

	/**
	 * The text of the item's outcome, e.g. why it was aborted.
	 */
	public String getDescription();
}
