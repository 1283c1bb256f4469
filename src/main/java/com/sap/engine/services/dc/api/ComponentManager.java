package com.sap.engine.services.dc.api;

import com.sap.engine.services.dc.api.archive_mng.ArchiveManager;
import com.sap.engine.services.dc.api.deploy.DeployException;
import com.sap.engine.services.dc.api.deploy.DeployProcessor;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorerException;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorerFactory;
import com.sap.engine.services.dc.api.undeploy.UndeployException;
import com.sap.engine.services.dc.api.undeploy.UndeployProcessor;

/**
 * The tools a client of the deploy controller works with: deploying and undeploying components,
 * exploring the deployment repository and reading its archives.
 */
public interface ComponentManager {

	public DeployProcessor getDeployProcessor() throws ConnectionException, DeployException;

	public UndeployProcessor getUndeployProcessor() throws ConnectionException, UndeployException;

	public RepositoryExplorerFactory getRepositoryExplorerFactory() throws ConnectionException, RepositoryExplorerException;

	public ArchiveManager getArchiveManager() throws ConnectionException;
}
