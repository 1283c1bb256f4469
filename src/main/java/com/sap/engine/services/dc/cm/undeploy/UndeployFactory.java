package com.sap.engine.services.dc.cm.undeploy;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Makes the deploy controller's undeployer and the items it undeploys, for remote callers: an
 * SDA's or SCA's item given by its name and vendor, or by name, vendor, location and version.
 */
public interface UndeployFactory extends Remote {

	public Undeployer createUndeployer() throws RemoteException;

	public UndeployItem createUndeployItem(String name, String vendor) throws UndeploymentException;

	public UndeployItem createUndeployItem(String name, String vendor, String location, String version)
			throws UndeploymentException;

	public ScaUndeployItem createScaUndeployItem(String name, String vendor) throws UndeploymentException;

	public ScaUndeployItem createScaUndeployItem(String name, String vendor, String location, String version)
			throws UndeploymentException;
}
