package com.sap.engine.services.ejb3.standalone.modules;

import com.sap.engine.services.ejb3.container.ApplicationsModelsProvider;
import com.sap.engine.services.ejb3.standalone.boot.StandaloneStartupContext;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.StartupContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The ApplicationsModelsProviderModule provides the Standalone specific
 * implementation of the {@link ApplicationsModelsProvider} interface.
 *
 */
public class ApplicationsModelsProviderModule implements ServiceModule {

	/**
	 * Creates an instance of the Standalone specific {@link ApplicationsModelsProvider}
	 * integration module.
	 */
	public ApplicationsModelsProviderModule(StandaloneStartupContext startupContext) {
		// The context is not needed here.
	}

    /**
     * Returns the external name of the service.
     */
	@Override
	public String getName() {
		// This name is the module's display name, separate from the class name used for dependency
		// entries.
		return "Applications Models Management Module";
	}

	/**
	 * Returns the interfaces which are provided by this module.
	 */
	@Override
	public Map getProvidedInterfaces() {

		HashMap hm = new HashMap(1);
		// A new provider instance is created on each call, and the returned map cannot be modified
		// by callers.
		hm.put(ApplicationsModelsProvider.class, new ApplicationsModelsProviderImpl());
		return Collections.unmodifiableMap(hm);

	}

	/**
	 * Nothing to start for this module.
	 */
	@Override
	public void start(StartupContext startupContext) throws ServiceModuleException {
		// Do nothing.
	}

	/**
	 * Nothing to stop for this module.
	 */
	@Override
	public void stop() throws ServiceModuleException {
		// Do nothing.
	}

}
