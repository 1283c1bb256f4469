package com.sap.engine.services.ejb3.standalone.modules;

import com.sap.engine.services.ejb3.container.EJBContainer;
import com.sap.engine.services.ejb3.container.EJBContainerImpl;
import com.sap.engine.services.ejb3.standalone.boot.StandaloneStartupContext;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.StartupContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The ContainerModule provides the Standalone specific
 * implementation of the {@link EJBContainer} interface.
 *
 */
public class ContainerModule implements ServiceModule {

	/**
	 * Creates an instance of the Standalone specific {@link EJBContainer}
	 * integration module.
	 */
	public ContainerModule(StandaloneStartupContext startupContext) {
		// The context is not needed here.
	}

    /**
     * Returns the external name of the service.
     */
	@Override
	public String getName() {
		// Display name only; dependency entries refer to this module by its class name.
		return "EJB Runtime Module";
	}

	/**
	 * Returns the interfaces which are provided by this module.
	 */
	@Override
	public Map getProvidedInterfaces() {

		HashMap hm = new HashMap(1);
		// A new container instance is created on each call; the map is wrapped so callers cannot
		// replace the provided implementation.
		hm.put(EJBContainer.class, new EJBContainerImpl(new Object()));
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
