package com.sap.engine.services.dc.api.undeploy;

/**
 * The outcome of an undeployment.
 */
public interface UndeployResult {

	public UndeployResultStatus getUndeployStatus();

	/**
	 * The items of the undeployment with their outcome.
	 */
	public UndeployItem[] getUndeployItems();

	public String getDescription();
}
