package com.sap.engine.services.dc.cm;

import java.rmi.Remote;

import com.sap.engine.services.dc.cm.deploy.Deployer;
import com.sap.engine.services.dc.cm.params.RemoteParamsFactory;
import com.sap.engine.services.dc.cm.undeploy.UndeployFactory;
import com.sap.engine.services.dc.manage.DCState;
import com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory;

/**
 * The deploy controller's component manager as its remote clients (the deploy API) reach it: the
 * state of the deploy controller, its deployer, and the factories of its remote tools.
 */
public interface CM extends Remote {

	public DCState getState() throws CMException;

	public RemoteRepositoryExplorerFactory getRemoteRepositoryExplorerFactory() throws CMException;

	public RemoteParamsFactory getRemoteParamsFactory() throws CMException;

	public Deployer getDeployer() throws CMException;

	public UndeployFactory getUndeployFactory() throws CMException;
}
