/*
 * Composite action that tears down a deployed application. It queues a ModuleRemover per
 * persistent module, removal of the stored model, removal of the custom model unless this is an
 * update, and finally a LazyApplicationRemover. commit first commits the queued steps. It then
 * drops the application from the EJB container, deletes the lazily loaded model subset entry from
 * the configuration, and unexports every remote interface registered under the application name.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentModule;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stops and removes application from the server.
 * 
 */
class ApplicationFullRemover extends CompositeAction{

	static final Location location = Location.getLocation(ApplicationFullRemover.class.getPackage().getName());

	private Configuration appConfig;
	private ContainerModule cModule;
	private String applicationName;
    private boolean isUpdate;
	
	ApplicationFullRemover(String _applicationName, ConfigurationHandler operationHandler, Configuration appConfiguration, ContainerModule _cModule, boolean _isUpdate){
		super("Application " + _applicationName + " remove");
		appConfig = appConfiguration;
		applicationName = _applicationName;
		cModule = _cModule;
		this.isUpdate = _isUpdate;
		
		PersistentApplication persistentApp = cModule.getEJBContainerImpl().getPersistentApp(applicationName);
		if(persistentApp != null){//null if app has not been initialized
			Collection<PersistentModule> persistentModules = persistentApp.getModules();
			for( PersistentModule persistentModule : persistentModules){
				addAction(new ModuleRemover(persistentModule));
			}
		}
		
		addAction(new ApplicationModelRemover(applicationName, appConfiguration));
        // On update the custom model is kept. ApplicationDeployer treats an existing
        // application_custom_model entry as the sign of an update.
        if (!isUpdate) {
            addAction(new ApplicationCustomModelRemover(applicationName, appConfiguration));
        }
		LazyApplicationRemover lazyAppStopper = new LazyApplicationRemover(applicationName);
		addAction(lazyAppStopper);
	}
	
	public List<String> commit(){
		List<String> warnings = new ArrayList<String>(super.commit());
		cModule.getEJBContainerImpl().removeApplication(applicationName);
		try{
			ApplicationsModelsManagement amManager = ServiceFrame.getService().getProvidedInterface(ApplicationsModelsManagement.class);
			amManager.deleteConfigEntryForLazyStartupApplicationModelSubset(appConfig);
		}catch(Exception e){
			location.traceThrowableT(Severity.DEBUG, "Could not remove configuration which persists lazy subset of ejb metadata model of application " + applicationName, e);
		}
		//unexport all remote interfaces belonging to this application.
		ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade().unexportAll(applicationName);
		return warnings;
	}
}
