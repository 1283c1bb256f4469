package com.sap.engine.services.dc.cm.impl;

import com.sap.engine.services.dc.cm.CM;
import com.sap.engine.services.dc.cm.CMException;
import com.sap.engine.services.dc.cm.deploy.Deployer;
import com.sap.engine.services.dc.cm.deploy.impl.DeployerImpl;
import com.sap.engine.services.dc.cm.params.AbstractRemoteParamsFactory;
import com.sap.engine.services.dc.cm.params.RemoteParamsFactory;
import com.sap.engine.services.dc.cm.undeploy.AbstractUndeployFactory;
import com.sap.engine.services.dc.cm.undeploy.UndeployFactory;
import com.sap.engine.services.dc.manage.DCManager;
import com.sap.engine.services.dc.manage.DCState;
import com.sap.engine.services.dc.repo.explorer.AbstractRemoteRepositoryExplorerFactory;
import com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory;
import com.sap.engine.services.dc.repo.explorer.RepositoryExploringException;

/**
 * The deploy controller's component manager on the node: the controller's state, its deployer
 * (one for the component manager, keeping the settings its clients make) and the factories of its
 * remote tools, each taken from the factory that loads it by name.
 */
public class CMImpl implements CM {

	private Deployer deployer;

	public DCState getState() {
		return DCManager.getInstance().getDCState();
	}

	public RemoteRepositoryExplorerFactory getRemoteRepositoryExplorerFactory() throws CMException {
		try {
			return AbstractRemoteRepositoryExplorerFactory.getInstance();
		} catch (RepositoryExploringException ree) {
			throw new CMException("ASJ.dpl_dc.003001 Cannot get the remote repository explorer factory.", ree);
		}
	}

	public RemoteParamsFactory getRemoteParamsFactory() throws CMException {
		try {
			return AbstractRemoteParamsFactory.getInstance();
		} catch (RuntimeException re) {
			throw new CMException("ASJ.dpl_dc.003002 Cannot get the remote params factory.", re);
		}
	}

	public synchronized Deployer getDeployer() {
		if (deployer == null) {
			deployer = new DeployerImpl();
		}
		return deployer;
	}

	public UndeployFactory getUndeployFactory() throws CMException {
		try {
			return AbstractUndeployFactory.getInstance();
		} catch (RuntimeException re) {
			throw new CMException("ASJ.dpl_dc.003003 Cannot get the undeploy factory.", re);
		}
	}
}
