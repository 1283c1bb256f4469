package com.sap.engine.services.dc.cm.undeploy;

public interface SafeModeUndeployer {

	/**
	 * Removes offline data of the undeployment item.
	 * @throws UndeploymentException if any error occurs
	 */
	public void undeployOfflineData() throws UndeploymentException;

	/**
	 * Removes online data of the undeployment item.
	 * @throws UndeploymentException if any error occurs
	 */
	public void undeployOnlineData() throws UndeploymentException;
    
    /**
     * Clears data from the undeployer.
     */
    public void clearData();
    
}
