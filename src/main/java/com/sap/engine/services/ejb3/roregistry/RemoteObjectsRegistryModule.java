/*
 * Service module that creates the registry on start, offers it to other modules keyed by the
 * RemoteObjectsRegistry interface, and on stop unexports every registered object before dropping
 * the instance.
 */
package com.sap.engine.services.ejb3.roregistry;

import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.StartupContext;

import java.util.HashMap;
import java.util.Map;

public class RemoteObjectsRegistryModule implements ServiceModule {

	private RemoteObjectsRegistry remoteObjectsRegistry;
	
	public RemoteObjectsRegistryModule() {
	}

	public String getName() {
		return "Remote Objects Registry Module";
	}

	public Map getProvidedInterfaces() {
		Map<Class, Object> map = new HashMap<Class, Object>();
		// Before start or after stop the registry field is null, so the map then holds null for
		// this key.
		map.put(RemoteObjectsRegistry.class, this.remoteObjectsRegistry);
		return map;
	}

	public void start(StartupContext startupContext) throws ServiceModuleException {
		remoteObjectsRegistry = new RemoteObjectsRegistryImpl();
	}

	public void stop() throws ServiceModuleException {
		// Requires start to have run first, since the field is only set there.
		remoteObjectsRegistry.unexportAll();
		remoteObjectsRegistry = null;
	}
}
