package com.sap.engine.services.dc.cm.deploy;

import java.util.Set;

import com.sap.engine.services.dc.repo.Sda;

/**
 * An item that deploys a development component archive, with the items of
 * the batch that depend on it.
 */
public interface DeploymentItem extends DeploymentBatchItem {

	public Sda getSda();

	/**
	 * The archive of the same id deployed before, or null.
	 */
	public Sda getOldSda();

	public Set getDepending();

	public void addDepending(DeploymentItem item);
}
