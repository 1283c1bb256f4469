package com.sap.engine.services.dc.api.undeploy;

/**
 * Undeploys components through the Deploy Controller.
 */
public interface UndeployProcessor {

	/**
	 * @param name name of the component
	 * @param vendor vendor of the component
	 */
	public UndeployItem createUndeployItem(String name, String vendor);

	public UndeployResult undeploy(UndeployItem[] undeployItems) throws UndeployException;
}
