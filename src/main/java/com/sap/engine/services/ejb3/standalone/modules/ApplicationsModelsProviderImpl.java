/*
 * Serves application models for the container. Each method gets the Facades interface from the
 * service frame, casts its deploy facade to the standalone DeployFacadeImpl, and reads the named
 * application from it: either the full model's modules or the lazy-startup subset.
 */
package com.sap.engine.services.ejb3.standalone.modules;

import com.sap.engine.services.ejb3.container.ApplicationsModelsProvider;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.DeployFacadeImpl;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.List;

/**
 * A specific implementation for the Standalone EJB Container. The information
 * about the applications and the modules comes from the Standalone's
 * {@link DeployFacadeImpl}.
 *
 */
public class ApplicationsModelsProviderImpl implements ApplicationsModelsProvider {

	@Override
	public List<Module> getApplicationModelAsModuleList(String appName) throws Exception {
		// The raw List cast lets getModules() pass as List<Module> unchecked. Any deploy facade
		// other than DeployFacadeImpl fails the cast with ClassCastException.
		return (List) ((DeployFacadeImpl) ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade()).getAppModel(appName).getModules();
	}

	@Override
	public PersistentApplication getApplicationModelSubsetForLazyStartup(String appName) throws Exception {
		return ((DeployFacadeImpl) ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade()).getAppLazyModel(appName);
	}

}
