package com.sap.engine.services.dc.manage;

import java.rmi.RemoteException;
import java.util.Iterator;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.services.dc.cm.CMFactory;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.RepositoryException;
import com.sap.engine.services.dc.repo.RepositoryFactory;
import com.sap.engine.services.dc.util.CfgUtils;
import com.sap.engine.services.dc.util.structure.tree.TreeNode;

/**
 * Service frame of the Deploy Controller: on start it hands the service context to the
 * controller's ServiceConfigurer, through which the controller reaches the configuration and the
 * cluster, creates the repository's configurations where they are missing, fills the node's
 * deployments container from the repository, and offers the controller's component manager as
 * the service's interface.
 */
public class DeployControllerFrame implements ApplicationServiceFrame {

	private ApplicationServiceContext serviceContext;

	public void start(ApplicationServiceContext serviceContext) throws ServiceException {
		this.serviceContext = serviceContext;
		ServiceConfigurer.getInstance().setApplicationServiceContext(serviceContext);
		try {
			ConfigurationHandler cfgHandler = ServiceConfigurer.getInstance().getConfigurationHandler();
			try {
				TreeNode repositoryTree = RepositoryComponentsFactory.getInstance().getCfgBuilder().getTree();
				for (int tries = 1;; tries++) {
					try {
						createTree(CfgUtils.openSubCfg(cfgHandler, repositoryTree.getName(), 0), repositoryTree);
						cfgHandler.commit();
						break;
					} catch (ConfigurationLockedException locked) {
						// another server node of the cluster writes the tree at the same time: wait for it
						cfgHandler.rollback();
						cfgHandler.closeAllConfigurations();
						if (tries == 600) {
							throw locked;
						}
						Thread.sleep(100);
					}
				}
				cfgHandler.closeAllConfigurations();
				RepositoryContainer.getDeploymentsContainer().init(
						RepositoryFactory.getInstance().createRepository().loadSdus(cfgHandler, null));
			} finally {
				cfgHandler.closeAllConfigurations();
			}
			serviceContext.getContainerContext().getObjectRegistry().registerInterface(
					CMFactory.getInstance().createComponentManager());
		} catch (RemoteException re) {
			throw new ServiceException(re);
		} catch (ConfigurationException ce) {
			throw new ServiceException(ce);
		} catch (RepositoryException re) {
			throw new ServiceException(re);
		} catch (InterruptedException ie) {
			throw new ServiceException(ie);
		}
	}

	/**
	 * Creates the configurations of the tree that are missing.
	 */
	private static void createTree(Configuration cfg, TreeNode node) throws ConfigurationException {
		for (Iterator<TreeNode> iter = node.getLeaves().iterator(); iter.hasNext();) {
			TreeNode leaf = iter.next();
			createTree(CfgUtils.createSubCfg(leaf.getName(), cfg), leaf);
		}
	}

	public void stop() throws ServiceRuntimeException {
		serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();
	}
}
