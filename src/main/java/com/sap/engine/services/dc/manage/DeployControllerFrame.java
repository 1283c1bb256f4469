package com.sap.engine.services.dc.manage;

import java.rmi.RemoteException;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.dc.cm.CMFactory;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.RepositoryException;
import com.sap.engine.services.dc.repo.RepositoryFactory;

/**
 * Service frame of the Deploy Controller: on start it hands the service context to the
 * controller's ServiceConfigurer, through which the controller reaches the configuration and the
 * cluster, fills the node's deployments container from the controller's repository, and offers
 * the controller's component manager as the service's interface.
 */
public class DeployControllerFrame implements ApplicationServiceFrame {

	private ApplicationServiceContext serviceContext;

	public void start(ApplicationServiceContext serviceContext) throws ServiceException {
		this.serviceContext = serviceContext;
		ServiceConfigurer.getInstance().setApplicationServiceContext(serviceContext);
		try {
			ConfigurationHandler cfgHandler = ServiceConfigurer.getInstance().getConfigurationHandler();
			try {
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
		}
	}

	public void stop() throws ServiceRuntimeException {
		serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();
	}
}
