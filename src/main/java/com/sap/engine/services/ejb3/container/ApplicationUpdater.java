/*
 * Builds one composite action that updates an application by running four sub-actions in a fixed
 * order: an ApplicationFullRemover, an ApplicationFileSystemRemover for the application's work
 * directory, an ApplicationDBContentRemover for its configuration, and finally an
 * ApplicationDeployer for the new files. CompositeAction performs and commits them in the order
 * they are added here and rolls them back in reverse. The deployer is kept in a field so callers
 * can read its file map once the update has run.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

/**
 * Updates an application by fully removing it and deploying it again.
 */
class ApplicationUpdater extends CompositeAction {
	
	/**
	 * Assigned only in the constructor, after the three removal sub-actions have been added, so it
	 * is always the last sub-action.
	 */
	ApplicationDeployer deployer ;

	/**
	 * @param dInfo
	 * @param cModule
	 * @param files
	 * @param properties
	 */
	ApplicationUpdater(ContainerDeploymentInfo dInfo,
			ContainerModule cModule, File[] files, Properties properties ) throws ActionException {
		super("Application " + dInfo.getApplicationName() + " update");
		
		String applicationName = dInfo.getApplicationName();
		ConfigurationHandler operationHandler = dInfo.getConfigurationHandler();
		Configuration appConfiguration = dInfo.getConfiguration();
		ApplicationFullRemover remover = new ApplicationFullRemover(applicationName, operationHandler, appConfiguration, cModule, true);
		addAction(remover);

		String applicationRootDirName;
		// The work directory comes from the deploy facade. If it cannot be found, the IOException
		// is replaced by an ActionException that carries no cause. The constructor then ends, so
		// the partly built composite is never returned or run.
		try {
			DeployFacade deploy = ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade();
			applicationRootDirName = deploy.getMyWorkDirectory(applicationName);
		} catch (IOException ex) {
			throw new ActionException("Cannot determine application root directory for application " + applicationName);
		}
		ApplicationFileSystemRemover fsRemover = new ApplicationFileSystemRemover(applicationName, applicationRootDirName);
		addAction(fsRemover);

		ApplicationDBContentRemover dbRemover = new ApplicationDBContentRemover(applicationName, appConfiguration);
		addAction(dbRemover);

		deployer = new ApplicationDeployer(files, dInfo, properties, cModule, true);
		addAction(deployer);
	}
	
	ApplicationDeployer getAppliactionDeployer(){
		return deployer;
	}

	/**
	 * Delegates to the deployer, so the map reflects whatever that sub-action holds at the time of
	 * the call.
	 */
	public Map<String, String> getFilesMap() {
		return this.deployer.getFilesMap();
	}

}
